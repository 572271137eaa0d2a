/*
 * Checks that the Tracks tab lists its songs sorted by title, and that rows still appear when the
 * media store gives no file sizes. NoSizes rewrites each query's projection so that any requested
 * _size column comes back as NULL under the same name. The second test registers NoSizes for the
 * "media" authority and then relaunches, so the tab is filled through it.
 */
package comm.mscbas.hdmusicplayerclearsound.activity;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDTrackFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import standin.host.MediaStoreProvider;

public class LaunchTest extends AppHarness {
    @Test
    public void tracksTabListsTheSongsByTitle() {
        assertEquals(Arrays.asList("Amber Sky", "Blue River", "Morning Light", "Quiet Night"),
                texts(tabList(HDTrackFragment.class), R.id.song_title));
    }

    /** A media store that knows no file sizes. */
    public static class NoSizes extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Keeping the column name means a reader that looks up _size by name still finds the
            // column but reads null, e.g. ["_id", "_size"] becomes ["_id", "NULL AS _size"].
            String[] columns = Arrays.stream(projection).map(c -> c.equals("_size") ? "NULL AS _size" : c)
                    .toArray(String[]::new);
            return super.query(uri, columns, selection, selectionArgs, sortOrder);
        }
    }

    @Test
    public void tracksWithoutASizeAreStillListed() {
        Robolectric.setupContentProvider(NoSizes.class, "media");
        relaunch();
        // All four songs of the first test must still be counted when none of them has a size.
        assertEquals(4, tabList(HDTrackFragment.class).getAdapter().getItemCount());
    }
}
