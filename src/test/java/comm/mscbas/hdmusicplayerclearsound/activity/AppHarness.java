package comm.mscbas.hdmusicplayerclearsound.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDMainFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.host.Host;

/**
 * Launches HDMainActivity on the host stand-ins and the sample songs of stubs/music, as a user who
 * granted the permissions opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected ActivityController<HDMainActivity> controller;
    protected HDMainActivity activity;

    @Before
    public void launch() {
        HDMainActivity.currentSong = null;
        HDMainActivity.recentlyPlayedList.clear();
        HDMainActivity.names.clear();
        HDMainActivity.serviceBound = false;
        HDMainActivity.player = null;
        HDMainActivity.index = 0;
        HDMainActivity.mediaPlayer1 = null;
        HDApp.equalizerBound = false;
        Host.install(RuntimeEnvironment.getApplication());
        relaunch();
    }

    /** A new activity over the same stored data, as when the user opens the app again. */
    protected void relaunch() {
        controller = Robolectric.buildActivity(HDMainActivity.class).setup();
        activity = controller.get();
        idle(300);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, giving background tasks real time too. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected HDMainFragment mainFragment() {
        return (HDMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The list of the main screen's tab page of that fragment type, once it has rows. */
    protected RecyclerView tabList(Class<? extends Fragment> type) {
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment fragment : mainFragment().getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    /** Each row's text of the given id, laying rows out one by one. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(10);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on a view, with time for the app's click debounce to pass. */
    protected static void tap(View view) {
        idle(600);
        assertTrue(view.performClick());
        idle(300);
    }
}
