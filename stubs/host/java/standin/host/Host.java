// Stands in for what a device gives the app around it: the media store and the decoder's knowledge
// of the songs, the user's grant of the permissions the app asks for, and the system's starting,
// binding and stopping of the app's services.
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import comm.mscbas.hdmusicplayerclearsound.fragments.HDMainFragment;
import comm.mscbas.hdmusicplayerclearsound.service.HDMediaPlayerService;
import comm.mscbas.hdmusicplayerclearsound.service.HDTestWidgetTest;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public final class Host {
    private Host() {
    }

    /**
     * Call at the start of each Robolectric test, before the activity is built. Started intents
     * reach their service as the main looper runs, and a service that stopped itself is destroyed
     * and made anew for the next start or bind.
     */
    public static void install(Application app) {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaInfo.install(app);
        shadowOf(app).grantPermissions(HDMainFragment.perms);
        Map<String, Service> services = new HashMap<>();
        services.put(HDMediaPlayerService.class.getName(), bind(app, HDMediaPlayerService.class));
        services.put(HDTestWidgetTest.class.getName(), bind(app, HDTestWidgetTest.class));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, Service> entry : services.entrySet()) {
                    if (shadowOf(entry.getValue()).isStoppedBySelf()) {
                        entry.getValue().onDestroy();
                        entry.setValue(bind(app, entry.getValue().getClass()));
                    }
                }
                Intent started;
                while ((started = shadowOf(app).getNextStartedService()) != null) {
                    services.get(started.getComponent().getClassName()).onStartCommand(started, 0, 1);
                }
                handler.postDelayed(this, 10);
            }
        });
    }

    /** bindService then connects to this created instance of the service, as the system would. */
    private static Service bind(Application app, Class<? extends Service> type) {
        Intent intent = new Intent(app, type);
        Service service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, type), service.onBind(intent));
        return service;
    }
}
