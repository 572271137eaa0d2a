package comm.mscbas.hdmusicplayerclearsound.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound service holding the app's Equalizer on the output mix. The band levels that the equalizer
 * fragment stored in the "comm.mscbas.hdmusicplayerclearsound.Equalizer" preferences (key
 * "band" + band number, level in millibels as int) are applied when it is created; a band with no
 * stored level is set flat (0).
 */
public class HDTestWidgetTest extends Service {
    private final IBinder binder = new LocalBinder();
    private Equalizer equalizer;

    public class LocalBinder extends Binder {
        public HDTestWidgetTest getService() {
            return HDTestWidgetTest.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        equalizer = new Equalizer(0, 0);
        SharedPreferences levels = getSharedPreferences("comm.mscbas.hdmusicplayerclearsound.Equalizer",
                MODE_PRIVATE);
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            equalizer.setBandLevel(band, (short) levels.getInt("band" + band, 0));
        }
        equalizer.setEnabled(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        equalizer.release();
    }

    public Equalizer getEqualizer() {
        return equalizer;
    }
}
