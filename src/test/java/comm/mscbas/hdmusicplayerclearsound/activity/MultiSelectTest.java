/*
 * Checks multi-select on song lists. A long press opens the multi-select bottom sheet and marks
 * the row, later taps toggle rows, and the sheet's buttons favourite, add to a playlist, share,
 * play or queue the selection and then leave the mode. selecting reads the sheet state and also
 * asserts that every row's more button is hidden exactly while the sheet is expanded, so each call
 * checks the rows too. Helpers from SongMenuTest and PlaylistTest pick menu items, read icons and
 * answer dialogs.
 */
package comm.mscbas.hdmusicplayerclearsound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDAlbumFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDFavFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDMainFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDPlaylistFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDRecentFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDTrackFragment;

import org.junit.Test;

import java.util.Arrays;

public class MultiSelectTest extends AppHarness {
    static void longPress(View row) {
        idle(600);
        // performLongClick returns true only when a listener consumed the click, so a row without
        // a long-press handler fails here.
        assertTrue(row.performLongClick());
        idle(300);
    }

    /** Whether the multi-select sheet is up; checks that the rows' menus are hidden exactly then. */
    boolean selecting(RecyclerView list) {
        boolean up = BottomSheetBehavior.from(activity.findViewById(R.id.multi_select_bottom_sheet)).getState()
                == BottomSheetBehavior.STATE_EXPANDED;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals(up ? View.GONE : View.VISIBLE, row(list, i).findViewById(R.id.more).getVisibility());
        }
        return up;
    }

    static boolean selected(View row) {
        return row.findViewById(R.id.selected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void longPressEntersAndLastDeselectOrBackLeaves() {
        // The tab at position 1 holds the Tracks list.
        tap(((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(1));
        RecyclerView tracks = tabList(HDTrackFragment.class);
        Toolbar toolbar = mainFragment().getView().findViewById(R.id.toolbar);
        longPress(row(tracks, 0));
        assertTrue(selecting(tracks) && selected(row(tracks, 0)) && !selected(row(tracks, 1)));
        assertFalse(toolbar.getMenu().findItem(R.id.more).isVisible());
        tap(row(tracks, 1));
        assertTrue(selected(row(tracks, 1)));
        // Deselecting one row while another stays selected keeps the mode. Deselecting the last
        // row leaves the mode and brings back the toolbar's more item.
        tap(row(tracks, 0));
        assertTrue(selecting(tracks) && !selected(row(tracks, 0)));
        tap(row(tracks, 1));
        assertFalse(selecting(tracks) || selected(row(tracks, 1)));
        assertTrue(toolbar.getMenu().findItem(R.id.more).isVisible());
        longPress(row(tracks, 2));
        // Back leaves the mode but keeps the main fragment in the container instead of navigating
        // away.
        activity.onBackPressed();
        idle(300);
        assertFalse(selecting(tracks) || selected(row(tracks, 2)));
        assertTrue(mainFragment() instanceof HDMainFragment);
    }

    @Test
    public void sheetFavouritesAllOrNoneAndAddsAllToAPlaylist() {
        RecyclerView tracks = tabList(HDTrackFragment.class);
        SongMenuTest.pick(row(tracks, 0).findViewById(R.id.more), "Add to Favorite");
        // Row 0 was made a favourite beforehand, so a selection of row 0 alone shows the filled
        // icon. Adding row 1 makes the selection mixed, which shows the empty icon.
        longPress(row(tracks, 0));
        assertEquals(R.drawable.ic_favourite_fill, SongMenuTest.image(activity, R.id.fav_multi_select_img));
        tap(row(tracks, 1));
        assertEquals(R.drawable.ic_favourite, SongMenuTest.image(activity, R.id.fav_multi_select_img));
        // Each tap sets all selected songs to one state: mixed becomes all on, then all off, then
        // all on again. Rows 0 and 1 end as favourites, as the list after the relaunch confirms.
        for (int fill : new int[]{R.drawable.ic_favourite_fill, R.drawable.ic_favourite, R.drawable.ic_favourite_fill}) {
            tap(activity.findViewById(R.id.fav_multi_select));
            assertEquals(fill, SongMenuTest.image(activity, R.id.fav_multi_select_img));
        }
        relaunch();
        assertEquals(Arrays.asList("Amber Sky", "Blue River"), texts(tabList(HDFavFragment.class), R.id.song_title));
        tracks = tabList(HDTrackFragment.class);
        longPress(row(tracks, 0));
        tap(row(tracks, 1));
        // Adding to a playlist closes the sheet before the playlist dialog is answered.
        tap(activity.findViewById(R.id.add_to_playlist_multi_select));
        assertFalse(selecting(tracks));
        PlaylistTest.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, PlaylistTest.name("Playlist 1"));
        longPress(row(tracks, 1));
        tap(row(tracks, 3));
        tap(activity.findViewById(R.id.add_to_playlist_multi_select));
        // The second add picks entry 1 for rows 1 and 3. The expected list joins them with rows 0
        // and 1 and keeps Blue River only once: Amber Sky, Blue River, Quiet Night.
        PlaylistTest.choose(1);
        assertFalse(selecting(tracks));
        tap(row(tabList(HDPlaylistFragment.class), 1));
        HDRecentFragment songs = (HDRecentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(Arrays.asList("Amber Sky", "Blue River", "Quiet Night"),
                texts(songs.getView().findViewById(R.id.recyclerView), R.id.song_title));
    }

    @Test
    public void sheetSharesPlaysAndQueuesTheSelection() {
        RecyclerView tracks = tabList(HDTrackFragment.class);
        longPress(row(tracks, 1));
        tap(row(tracks, 2));
        // Sharing rows 1 and 2 sends a single ACTION_SEND_MULTIPLE intent that carries both
        // titles.
        tap(activity.findViewById(R.id.share_multi_select));
        SongMenuTest.shared(activity, Intent.ACTION_SEND_MULTIPLE, "Blue River", "Morning Light");
        assertFalse(selecting(tracks));
        longPress(row(tracks, 2));
        tap(row(tracks, 3));
        // Play all on rows 2 and 3 starts with the first selected song, Morning Light.
        SongMenuTest.pick(activity.findViewById(R.id.more_multi_select), "Play all");
        assertFalse(selecting(tracks));
        assertEquals("Morning Light",
                ((TextView) activity.findViewById(R.id.bottom_sheet_song_title)).getText().toString());
        longPress(row(tracks, 0));
        // Add to queue on row 0 appends Amber Sky after the two songs that are playing.
        SongMenuTest.pick(activity.findViewById(R.id.more_multi_select), "Add to queue");
        assertFalse(selecting(tracks));
        assertEquals(Arrays.asList("Morning Light", "Quiet Night", "Amber Sky"),
                texts(activity.findViewById(R.id.current_list), R.id.song_title));
        // Two taps on next move from Morning Light past Quiet Night to the appended Amber Sky.
        // waitFor polls until currentSong has changed.
        tap(activity.findViewById(R.id.next));
        tap(activity.findViewById(R.id.next));
        waitFor(() -> "Amber Sky".equals(HDMainActivity.currentSong.getTitle()));
    }

    @Test
    public void albumScreenSelectsQueuesAndBackLeaves() {
        RecyclerView albums = tabList(HDAlbumFragment.class);
        // The Sunrise row is found by its name's index, not by a fixed position.
        tap(row(albums, texts(albums, R.id.album_name).indexOf("Sunrise")));
        HDRecentFragment album = (HDRecentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The album screen fills its list later, so the test waits for an adapter before reading
        // rows.
        waitFor(() -> album.getView().<RecyclerView>findViewById(R.id.recyclerView).getAdapter() != null);
        RecyclerView songs = album.getView().findViewById(R.id.recyclerView);
        longPress(row(songs, 0));
        tap(row(songs, 1));
        SongMenuTest.pick(activity.findViewById(R.id.more_multi_select), "Add to queue");
        assertFalse(selecting(songs));
        // The album's two songs are queued in album order.
        assertEquals(Arrays.asList("Blue River", "Morning Light"),
                texts(activity.findViewById(R.id.current_list), R.id.song_title));
        longPress(row(songs, 1));
        // The first back ends the selection; the second leaves the album screen for the main
        // fragment.
        activity.onBackPressed();
        idle(300);
        assertFalse(selecting(songs) || selected(row(songs, 1)));
        activity.onBackPressed();
        idle(300);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HDMainFragment);
    }
}
