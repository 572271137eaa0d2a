/*
 * Binds to HDTestWidgetTest on the application context and takes its Equalizer once connected. It
 * then builds one inflated row per band, each with a frequency label, a dB label and a SeekBar.
 * Slider moves write straight to the shared Equalizer, so the effect changes at once, while
 * storeData copies the current levels into preferences keyed by band index. The binding lasts from
 * onViewCreated to onDestroyView.
 */
package comm.mscbas.hdmusicplayerclearsound.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.service.HDTestWidgetTest;

/**
 * One slider per band of the equalizer that HDTestWidgetTest holds; moving a slider sets that
 * band's level, and storeData saves the levels for the service to apply on its next start.
 */
public class HDEqualizerFragment extends Fragment {
    /**
     * This is the same preferences file name that HDTestWidgetTest reads in onCreate; both must
     * change together.
     */
    private static final String PREFS = "comm.mscbas.hdmusicplayerclearsound.Equalizer";

    LinearLayout bands;
    /**
     * Null until the service connects, and null again after it disconnects.
     */
    Equalizer equalizer;

    /**
     * The service may still be starting when the view is made, so the rows are built once it is
     * connected.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            equalizer = ((HDTestWidgetTest.LocalBinder) service).getService().getEqualizer();
            showBands();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            equalizer = null;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hd_fragment_equalizer, container, false);
        bands = view.findViewById(R.id.bands);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        // Binding through the application context keeps the connection independent of the
        // activity. Unbinding must use that same context, as onDestroyView does.
        context.getApplicationContext().bindService(new Intent(context, HDTestWidgetTest.class),
                connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroyView() {
        // Unbinds the same ServiceConnection object that bound. With BIND_AUTO_CREATE, the service
        // may be destroyed once no client remains, and its onDestroy releases the Equalizer.
        requireContext().getApplicationContext().unbindService(connection);
        super.onDestroyView();
    }

    private void showBands() {
        // Levels are in millibels. Example: a range of [-1500, 1500] gives a SeekBar of 0..3000,
        // where progress 1500 is flat.
        short min = equalizer.getBandLevelRange()[0];
        short max = equalizer.getBandLevelRange()[1];
        // Clearing first keeps the rows from doubling when the service connects again.
        bands.removeAllViews();
        // The loop index is a short because the Equalizer band methods take short.
        for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
            // A separate local is needed because the listener captures it, and a captured variable
            // must be effectively final.
            short band = i;
            View row = getLayoutInflater().inflate(R.layout.hd_equalizer_band, bands, false);
            // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz. Example: 60000 gives
            // 60 Hz, and 14000000 gives 14000 Hz, which integer division shows as 14 kHz.
            int hz = equalizer.getCenterFreq(band) / 1000;
            ((TextView) row.findViewById(R.id.band_freq)).setText(hz < 1000 ? hz + " Hz" : hz / 1000 + " kHz");
            TextView level = row.findViewById(R.id.band_level);
            // Integer division by 100 turns millibels into whole dB, truncating toward zero, so
            // -150 shows as -1 dB.
            level.setText(equalizer.getBandLevel(band) / 100 + " dB");
            SeekBar seekBar = row.findViewById(R.id.band_seek);
            seekBar.setMax(max - min);
            // Progress is set before the listener is attached, so setup does not write the band
            // back.
            seekBar.setProgress(equalizer.getBandLevel(band) - min);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is shifted back into the millibel range. Example: with min -1500,
                    // progress 2100 sets 600 and shows 6 dB. fromUser is not checked, so
                    // programmatic changes apply too.
                    equalizer.setBandLevel(band, (short) (progress + min));
                    level.setText((progress + min) / 100 + " dB");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bands.addView(row);
        }
    }

    /**
     * Saves each band's level as "band&lt;i&gt;"; nothing is saved before the service connects.
     */
    public void storeData() {
        if (equalizer == null) {
            return;
        }
        SharedPreferences.Editor editor = requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
            // Keys are band0, band1 and so on; the stored int is the band's short millibel level,
            // widened.
            editor.putInt("band" + i, equalizer.getBandLevel(i));
        }
        editor.apply();
    }
}
