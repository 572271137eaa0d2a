/*
 * Tests SongListAdapter on its own, inside a bare Activity under Robolectric: tapping a row
 * toggles its song in or out of the multi-selection, each tap reports the tapped song to the
 * listener, and a row's selected view follows the selection.
 */
package comm.mscbas.hdmusicplayerclearsound.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongListAdapterTest {
    private static HDSongModel song(String title) {
        // Only the title varies, and each song gets its own path and file name from it.
        return new HDSongModel(title, "/music/" + title + ".mp3", title + ".mp3", "3000", "Album", "1", "2020",
                "Artist", 1000);
    }

    @Test
    public void eachTapTogglesTheSongInTheSelectionAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HDSongModel a = song("A");
        HDSongModel b = song("B");
        List<HDSongModel> reported = new ArrayList<>();
        // The listener collects every song it is given, in order.
        SongListAdapter adapter = new SongListAdapter(activity, new ArrayList<>(Arrays.asList(a, b)), reported::add);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Taps A, B, then A again: A joins, B joins, and A leaves, so the selection ends as [B]
        // while all three taps are reported.
        for (int position : new int[]{0, 1, 0}) {
            // Idles before each tap so layout and any rebind from the last tap finish before the
            // row's holder is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(a, b, a), reported);
        assertEquals(Arrays.asList(b), adapter.getMultiSelected());
        // Only row 1, B's, shows as selected.
        for (int position = 0; position < 2; position++) {
            assertEquals(position == 1,
                    list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.selected).isSelected());
        }
    }
}
