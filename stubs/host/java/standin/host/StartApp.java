// The start: runs HDMainActivity under Robolectric on the host stand-ins, as a user who granted the
// permissions opens the app, and prints what the main screen shows: the tabs, then the Tracks tab's
// songs in list order.
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.activity.HDMainActivity;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDTrackFragment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class StartApp {
    /** Exits itself, since Robolectric leaves a non-daemon thread running. */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(MainScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class MainScreen {
        @Test
        public void show() throws InterruptedException {
            Host.install(RuntimeEnvironment.getApplication());
            HDMainActivity activity = Robolectric.buildActivity(HDMainActivity.class).setup().get();

            List<TextView> tabs = new ArrayList<>();
            collectTexts(activity.findViewById(R.id.tabLayout), tabs);
            List<String> titles = new ArrayList<>();
            for (TextView tab : tabs) {
                titles.add(tab.getText().toString());
            }
            System.out.println("Tabs: " + String.join(" | ", titles));
            tabs.get(titles.indexOf("Tracks")).performClick();

            // The tab loads the media store in an AsyncTask; its adapter is set once that is done.
            RecyclerView list = null;
            for (int i = 0; i < 400 && (list == null || list.getAdapter() == null); i++) {
                Thread.sleep(25);
                idle();
                list = trackList(activity);
            }
            if (list == null || list.getAdapter() == null) {
                throw new AssertionError("the Tracks tab did not load");
            }
            System.out.println("Tracks:");
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                idle();
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                System.out.println(((TextView) row.findViewById(R.id.song_title)).getText());
            }
        }

        private static void idle() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        private static RecyclerView trackList(HDMainActivity activity) {
            Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
                if (fragment instanceof HDTrackFragment && fragment.getView() != null) {
                    return fragment.getView().findViewById(R.id.recyclerView);
                }
            }
            return null;
        }

        private static void collectTexts(View view, List<TextView> texts) {
            if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
                texts.add((TextView) view);
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collectTexts(group.getChildAt(i), texts);
                }
            }
        }
    }
}
