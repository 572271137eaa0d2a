/*
 * Covers the per-song popup menus of the Tracks and Favorites tabs and the bottom sheet's
 * controls: queueing, favouring and sharing. It also holds helpers that PlaylistTest and QueueTest
 * use. pick taps an anchor and clicks the item of the given title in the newest popup window.
 * shared reads the chooser the activity started last and resolves each stream URI through the
 * content resolver, comparing its display name and size with the media store file of the matching
 * title.
 */
package comm.mscbas.hdmusicplayerclearsound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDFavFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDTrackFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class SongMenuTest extends AppHarness {
    /** Opens the popup menu of the anchor and chooses the item of that title. */
    static void pick(View anchor, String title) {
        tap(anchor);
        // The popup's content is a ListView whose adapter items are the MenuItems.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                // The click needs no view; the position also serves as the id. The idle lets the
                // chosen action, and any dialog or toast it opens, run.
                list.performItemClick(null, i, i);
                idle(300);
                return;
            }
        }
        // A missing title fails the test by name rather than silently doing nothing.
        throw new AssertionError("no menu item " + title);
    }

    /** Plays the track of that row, then pauses it so that it stays the current song. */
    void playPaused(int position) {
        tap(row(tabList(HDTrackFragment.class), position));
        tap(activity.findViewById(R.id.playButton));
    }

    /** The drawable resource an image view of the activity shows. */
    static int image(Activity activity, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, which tests compare
        // with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The sample song file of that title, as the media store gives it. */
    static File file(String title) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, "title=?", new String[]{title}, null)) {
            // With no matching title the cursor has no row, and getString fails, so only sample
            // song titles work.
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    /** Checks the share chooser just started: its streams, as the receiving app sees them, are the songs' files. */
    static void shared(Activity activity, String action, String... titles) {
        // The started activity is the chooser; the real send intent rides in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, send.getAction());
        assertEquals("audio/*", send.getType());
        // Without the read grant, the receiving app could not open the stream URIs.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // ACTION_SEND carries one stream Uri, ACTION_SEND_MULTIPLE an ArrayList of them.
        Uri[] uris = action.equals(Intent.ACTION_SEND) ? new Uri[]{send.getParcelableExtra(Intent.EXTRA_STREAM)}
                : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).toArray(new Uri[0]);
        assertEquals(titles.length, uris.length);
        for (int i = 0; i < uris.length; i++) {
            // Each URI is queried as the receiving app would, and streams must come in the order
            // of titles.
            try (Cursor c = activity.getContentResolver().query(uris[i], null, null, null, null)) {
                c.moveToFirst();
                assertEquals(file(titles[i]).getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(file(titles[i]).length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
            }
        }
    }

    @Test
    public void trackMenuQueuesAndRefusesThePlayingSong() {
        RecyclerView tracks = tabList(HDTrackFragment.class);
        // Amber Sky becomes the current, paused song.
        playPaused(0);
        pick(row(tracks, 1).findViewById(R.id.more), "Add to queue");
        pick(row(tracks, 3).findViewById(R.id.more), "Play next");
        RecyclerView queue = activity.findViewById(R.id.current_list);
        // Play next puts Quiet Night straight after the current song, ahead of the earlier queued
        // Blue River.
        assertEquals(Arrays.asList("Amber Sky", "Quiet Night", "Blue River"), texts(queue, R.id.song_title));
        pick(row(tracks, 0).findViewById(R.id.more), "Add to queue");
        assertEquals("Song already Playing!", ShadowToast.getTextOfLatestToast());
        pick(row(tracks, 3).findViewById(R.id.more), "Add to queue");
        // Queueing Quiet Night again moves it to the end instead of adding a copy.
        assertEquals(Arrays.asList("Amber Sky", "Blue River", "Quiet Night"), texts(queue, R.id.song_title));
    }

    @Test
    public void favouritesFromMenuHeartAndFavoriteTab() {
        RecyclerView tracks = tabList(HDTrackFragment.class);
        RecyclerView favs = tabList(HDFavFragment.class);
        pick(row(tracks, 1).findViewById(R.id.more), "Add to Favorite");
        assertEquals(Collections.singletonList("Blue River"), texts(favs, R.id.song_title));
        // After the song is added, the same menu offers removal instead.
        pick(row(tracks, 1).findViewById(R.id.more), "Remove from Favorite");
        assertEquals(0, favs.getAdapter().getItemCount());
        playPaused(0);
        tap(activity.findViewById(R.id.bottom_sheet_fav_img));
        assertEquals(R.drawable.ic_favourite_fill, image(activity, R.id.bottom_sheet_fav_img));
        assertEquals(Collections.singletonList("Amber Sky"), texts(favs, R.id.song_title));
        pick(row(tracks, 2).findViewById(R.id.more), "Add to Favorite");
        // In the Favorites tab the more button removes the first favourite, Amber Sky, which turns
        // the bottom sheet's heart back to an outline.
        tap(row(favs, 0).findViewById(R.id.more));
        assertEquals(R.drawable.ic_favourite, image(activity, R.id.bottom_sheet_fav_img));
        // Tapping a favourite's row plays it: Morning Light is now first.
        tap(row(favs, 0));
        assertEquals("Morning Light",
                ((TextView) activity.findViewById(R.id.bottom_sheet_song_title)).getText().toString());
        tap(row(favs, 0).findViewById(R.id.more));
        // Removing the last favourite shows the not-found view.
        assertEquals(View.VISIBLE, ((View) favs.getParent()).findViewById(R.id.not_found).getVisibility());
    }

    @Test
    public void shareSendsOneReadableStream() {
        pick(row(tabList(HDTrackFragment.class), 0).findViewById(R.id.more), "Share");
        // One song goes out as a single ACTION_SEND stream.
        shared(activity, Intent.ACTION_SEND, "Amber Sky");
    }
}
