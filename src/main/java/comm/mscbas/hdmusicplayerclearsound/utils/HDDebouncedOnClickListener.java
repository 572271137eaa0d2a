package comm.mscbas.hdmusicplayerclearsound.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click coming within INTERVAL ms of the last one it let through.
 */
public abstract class HDDebouncedOnClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long lastClick = -INTERVAL;

    public abstract void onClicked(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= INTERVAL) {
            lastClick = now;
            onClicked(view);
        }
    }
}
