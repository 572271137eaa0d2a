/*
 * Two static connections copy binding results into static fields. The player connection passes the
 * bound HDMediaPlayerService to HDMainActivity.player and sets HDMainActivity.serviceBound. The
 * equalizer connection only toggles equalizerBound.
 */
package comm.mscbas.hdmusicplayerclearsound.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import comm.mscbas.hdmusicplayerclearsound.service.HDMediaPlayerService;

/**
 * Holds the connections through which HDMainActivity binds the player and the equalizer services
 * on the application context.
 */
public class HDApp extends Application {
    public static boolean equalizerBound = false;

    public static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for the LocalBinder that HDMediaPlayerService's onBind returns,
            // so this connection must be used to bind that service.
            HDMainActivity.player = ((HDMediaPlayerService.LocalBinder) service).getService();
            HDMainActivity.serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; HDMainActivity.player keeps the last service reference.
            HDMainActivity.serviceBound = false;
        }
    };

    public static ServiceConnection equalizerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is ignored; the flag only records that the connection is up.
            equalizerBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            equalizerBound = false;
        }
    };
}
