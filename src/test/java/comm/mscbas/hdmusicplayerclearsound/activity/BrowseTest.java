/*
 * Drives the main screen the way a user would, to check browsing: empty lists when no songs exist,
 * the Albums tab opening an album and playing one of its songs, the album menu playing or queuing
 * a whole album, and a playlist stored in the database opening on the same song screen. Each test
 * taps rows and menu items through AppHarness and waits for lists or playback to settle. The queue
 * is read back through HDStorageUtil, and small helpers find a tab by its label, the album or
 * playlist screen in the container, and the toolbar's navigation button.
 */
package comm.mscbas.hdmusicplayerclearsound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.database.HDDatabaseHelper;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDAlbumFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDPlaylistFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDRecentFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDTrackFragment;
import comm.mscbas.hdmusicplayerclearsound.model.HDPlaylistModel;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDStorageUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.host.Host;

public class BrowseTest extends AppHarness {
    @Test
    public void noSongsShowsTheEmptyViews() throws Exception {
        // An empty temporary directory is passed as the music property before Host.install and
        // relaunch, so the app starts with no songs. The finally block clears the property so that
        // later tests get the sample songs again.
        File empty = Files.createTempDirectory("music").toFile();
        System.setProperty("music", empty.getPath());
        try {
            Host.install(RuntimeEnvironment.getApplication());
            relaunch();
            for (Class<? extends Fragment> tab : Arrays.asList(HDTrackFragment.class, HDAlbumFragment.class)) {
                RecyclerView list = tabList(tab);
                assertEquals(0, list.getAdapter().getItemCount());
                // not_found is looked up in the list's parent, so it has to be a sibling of the
                // recycler view.
                assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.not_found).getVisibility());
            }
        } finally {
            System.clearProperty("music");
        }
    }

    @Test
    public void albumsTabOpensAnAlbumsSongs() {
        openTab(activity, "Albums");
        RecyclerView albums = tabList(HDAlbumFragment.class);
        // This order is not alphabetical. Row 1, "Sunrise", is the album tapped next.
        assertEquals(Arrays.asList("Open Air", "Sunrise", "Night Tones"), texts(albums, R.id.album_name));
        assertEquals(Arrays.asList("Mark Wave", "The Tones", "Anna Sine"), texts(albums, R.id.album_artist));

        // The tap replaces the main fragment in the container with the album screen, which
        // screen() then finds.
        tap(row(albums, 1).findViewById(R.id.parent));
        assertEquals("Sunrise", texts(screen().getView(), R.id.title));
        assertEquals(Arrays.asList("Blue River", "Morning Light"), texts(screenList(), R.id.song_title));
        tap(row(screenList(), 1).findViewById(R.id.parent));
        // Playback starts asynchronously, so the test polls until both the bottom sheet title and
        // the player show it.
        waitFor(() -> "Morning Light".equals(nowPlayingTitle()) && HDMainActivity.player.getMediaPlayer().isPlaying());
        tap(activity.findViewById(R.id.tvClose));

        // The toolbar's navigation button returns to the main screen, where the Albums tab still
        // lists all three albums.
        tap(navigation(header()));
        assertEquals(3, tabList(HDAlbumFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void albumMenuPlaysAllOrQueuesAll() {
        openAlbum(1);
        assertTrue(header().getMenu().performIdentifierAction(R.id.play_all, 0));
        waitFor(() -> "Blue River".equals(nowPlayingTitle()) && HDMainActivity.player.getMediaPlayer().isPlaying());
        // Play all replaces the stored queue with the album's songs, in the album's order.
        assertEquals(Arrays.asList("Blue River", "Morning Light"), queueTitles());
        tap(activity.findViewById(R.id.tvClose));

        tap(navigation(header()));
        openAlbum(2);
        assertTrue(header().getMenu().performIdentifierAction(R.id.add_to_Queue, 0));
        // Add to queue appends album 2's song after the existing queue instead of replacing it.
        assertEquals(Arrays.asList("Blue River", "Morning Light", "Quiet Night"), queueTitles());
    }

    @Test
    public void playlistOpensOnTheSongScreen() {
        ArrayList<HDSongModel> songs = new ArrayList<>();
        songs.add(song("Quiet Night", "track3.mp3"));
        songs.add(song("Amber Sky", "track4.mp3"));
        HDDatabaseHelper db = new HDDatabaseHelper(activity);
        // The playlist is written directly to the database. The activity is relaunched afterwards
        // so that the Playlists tab loads it.
        db.createPlaylist(new HDPlaylistModel(-1, "Road trip", 2, songs, null, null));
        db.close();
        relaunch();
        openTab(activity, "Playlists");
        RecyclerView playlists = tabList(HDPlaylistFragment.class);
        // "Recently Played" is listed first, ahead of the stored playlist.
        assertEquals(Arrays.asList("Recently Played", "Road trip"), texts(playlists, R.id.name));

        tap(row(playlists, 1).findViewById(R.id.parent));
        assertEquals("Road trip", texts(screen().getView(), R.id.title));
        assertEquals(Arrays.asList("Quiet Night", "Amber Sky"), texts(screenList(), R.id.song_title));
        assertTrue(header().getMenu().performIdentifierAction(R.id.add_to_Queue, 0));
        assertEquals(Arrays.asList("Quiet Night", "Amber Sky"), queueTitles());
    }

    /**
     * Only the title and the file in stubs/music differ between songs; every other field is a
     * fixed value.
     */
    static HDSongModel song(String title, String file) {
        return new HDSongModel(title, new File("stubs/music", file).getAbsolutePath(), file, "3000", "Album",
                "1", "2020", "Artist", 1000);
    }

    private static String texts(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void openAlbum(int position) {
        openTab(activity, "Albums");
        tap(row(tabList(HDAlbumFragment.class), position).findViewById(R.id.parent));
    }

    /** The album or playlist screen in view. */
    private HDRecentFragment screen() {
        // Album screens and playlist screens are both HDRecentFragment, and each sits in the same
        // container as the main fragment.
        return (HDRecentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private RecyclerView screenList() {
        RecyclerView list = screen().getView().findViewById(R.id.recyclerView);
        // The adapter can be attached after the view exists, so the method waits for it before
        // returning the list.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private Toolbar header() {
        return screen().getView().findViewById(R.id.header);
    }

    private String nowPlayingTitle() {
        return ((TextView) activity.findViewById(R.id.bottom_sheet_song_title)).getText().toString();
    }

    private List<String> queueTitles() {
        List<String> titles = new ArrayList<>();
        // The queue is read from storage, so it shows what the app saved rather than what a view
        // displays.
        for (HDSongModel song : new HDStorageUtil(activity).loadAudio()) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    /** A tap on the main screen's tab of that title, then the frames that scroll the pager there. */
    static void openTab(HDMainActivity activity, String title) {
        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        int i = 0;
        // The loop walks tabs until it finds the exact title. An unknown title runs past the last
        // child, and the null it gets then throws a NullPointerException.
        while (!((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
            i++;
        }
        tap(tabs.getChildAt(i));
        View pager = activity.findViewById(R.id.viewPager);
        // The pager moves with a scroller, so computeScroll is driven for 30 frames of 16 ms
        // (about 480 ms) to finish the scroll.
        for (int frame = 0; frame < 30; frame++) {
            pager.computeScroll();
            idle(16);
        }
    }

    static View navigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first ImageButton child of the toolbar is taken as its navigation button.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
