/*
 * Checks the toolbar search of the main screen: text typed into it filters the list of the visible
 * tab without regard to case, text that matches nothing shows the tab's not_found view, and empty
 * text restores the whole list. Switching tabs closes the search, and back closes it without
 * leaving the Albums tab. search opens the search field only while it is hidden, so successive
 * calls retype into the same field.
 */
package comm.mscbas.hdmusicplayerclearsound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDAlbumFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDFavFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDPlaylistFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDTrackFragment;
import comm.mscbas.hdmusicplayerclearsound.utils.HDStorageUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class SearchTest extends AppHarness {
    @Test
    public void searchFiltersTracksByTitleIgnoringCase() {
        BrowseTest.openTab(activity, "Tracks");
        RecyclerView tracks = tabList(HDTrackFragment.class);
        search("RIVER");
        // "RIVER" matching "Blue River" shows that case is ignored.
        waitFor(() -> texts(tracks, R.id.song_title).equals(Collections.singletonList("Blue River")));
        search("zzz");
        // With no match, the list itself is hidden as well as the not-found view shown.
        waitFor(() -> notFoundShown(tracks) && tracks.getVisibility() == View.GONE);
        search("");
        // Clearing the text brings back all four tracks and hides the not-found view.
        waitFor(() -> tracks.getAdapter().getItemCount() == 4 && !notFoundShown(tracks)
                && tracks.getVisibility() == View.VISIBLE);
    }

    @Test
    public void eachTabFiltersItsOwnListAndSwitchingClosesTheSearch() {
        HDStorageUtil storage = new HDStorageUtil(activity);
        storage.storeFav(BrowseTest.song("Quiet Night", "track3.mp3"));
        storage.storeFav(BrowseTest.song("Amber Sky", "track4.mp3"));
        // Favourites are stored directly and the activity relaunched, so the Favorites tab loads
        // them.
        relaunch();
        RecyclerView favs = tabList(HDFavFragment.class);
        search("NIGHT");
        // Read without waiting: the idle in search lets the filter apply.
        assertEquals(Collections.singletonList("Quiet Night"), texts(favs, R.id.song_title));

        BrowseTest.openTab(activity, "Albums");
        assertFalse(searchView().isShown());
        RecyclerView albums = tabList(HDAlbumFragment.class);
        search("sUn");
        // The mixed-case "sUn" keeps only Sunrise.
        assertEquals(Collections.singletonList("Sunrise"), texts(albums, R.id.album_name));
        search("jazz");
        assertTrue(notFoundShown(albums));

        BrowseTest.openTab(activity, "Playlists");
        assertFalse(searchView().isShown());
        RecyclerView playlists = tabList(HDPlaylistFragment.class);
        search("recent");
        assertEquals(Collections.singletonList("Recently Played"), texts(playlists, R.id.name));
        search("jazz");
        assertTrue(notFoundShown(playlists));
        // The search closed by the switch leaves no filter behind on the tab it was typed for (fails
        // until HDMainFragment's tab switch closes the search before the pager moves).
        assertEquals(3, albums.getAdapter().getItemCount());
    }

    @Test
    public void backClosesTheSearchFirst() {
        BrowseTest.openTab(activity, "Albums");
        RecyclerView albums = tabList(HDAlbumFragment.class);
        search("sun");
        activity.onBackPressed();
        idle(300);
        assertFalse(searchView().isShown());
        // Back closes the search but leaves the pager on index 2, the Albums tab.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // The albums are back unfiltered, in their usual order.
        assertEquals(Arrays.asList("Open Air", "Sunrise", "Night Tones"), texts(albums, R.id.album_name));
    }

    /** Opens the toolbar's search if closed and types the text into it. */
    private void search(String text) {
        if (!searchView().isShown()) {
            tap(activity.findViewById(R.id.action_search));
        }
        ((EditText) searchView().getChildAt(0)).setText(text);
        idle(100);
    }

    private ViewGroup searchView() {
        return mainFragment().getView().findViewById(R.id.searchView);
    }

    private static boolean notFoundShown(RecyclerView list) {
        // not_found sits beside the list in the list's parent.
        return ((View) list.getParent()).findViewById(R.id.not_found).getVisibility() == View.VISIBLE;
    }
}
