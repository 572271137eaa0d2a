/*
 * Drives the playlist features through the app's real screens under Robolectric: adding songs to a
 * playlist from a track's row menu and from the bottom sheet, naming, renaming, sharing and
 * deleting playlists, and opening one. The helpers press, choose and name act on whatever dialog
 * ShadowDialog reports as shown last, so each must follow right after the step that opens its
 * dialog. waitForPlaylists polls the Playlists tab until both its names and its song counts read
 * as expected.
 */
package comm.mscbas.hdmusicplayerclearsound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDPlaylistFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDRecentFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDTrackFragment;

import de.mrapp.android.dialog.AbstractButtonBarDialog;
import de.mrapp.android.dialog.EditTextDialog;
import de.mrapp.android.dialog.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PlaylistTest extends AppHarness {
    /** Presses a button of the dialog shown last. */
    static void press(int which) {
        // which is one of DialogInterface's BUTTON_ constants; the cast fails on a dialog that is
        // no AbstractButtonBarDialog, so an AndroidX AlertDialog has its button tapped directly
        // instead.
        tap(((AbstractButtonBarDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    /** Chooses a playlist in the "Choose Playlist" dialog. */
    static void choose(int position) {
        // Here 1 picks Road, which lists after Recently Played, as in the Playlists tab.
        tap(row(((MaterialDialog) ShadowDialog.getLatestDialog()).getListView(), position));
    }

    /** Types a name into the name dialog and presses its positive button; null when it closed, else its error. */
    static CharSequence name(String name) {
        EditTextDialog dialog = (EditTextDialog) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText(name);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // A rejected name leaves the dialog open with the rejection shown as the input layout's
        // error, and that error is returned.
        return dialog.isShowing() ? dialog.getTextInputLayout().getError() : null;
    }

    void waitForPlaylists(String names, String counts) {
        waitFor(() -> {
            RecyclerView list = tabList(HDPlaylistFragment.class);
            // Compares List.toString forms, so callers pass each column as one bracketed string
            // such as "[0 Song(s), 1 Song(s)]".
            return texts(list, R.id.name).toString().equals(names) && texts(list, R.id.number).toString().equals(counts);
        });
    }

    @Test
    public void addToPlaylistFromTheSongMenus() {
        RecyclerView tracks = tabList(HDTrackFragment.class);
        SongMenuTest.pick(row(tracks, 0).findViewById(R.id.more), "Add to playlist");
        // Before Road exists, the chooser holds exactly one entry.
        assertEquals(1, ((MaterialDialog) ShadowDialog.getLatestDialog()).getListAdapter().getItemCount());
        // The positive button opens the name dialog for a new playlist.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Name can't be empty", name("").toString());
        assertEquals("Playlist Already Exists", name("Recently Played").toString());
        assertEquals(null, name("Road"));
        // Road already holds track 0, because creating it from the menu adds that song.
        waitForPlaylists("[Recently Played, Road]", "[0 Song(s), 1 Song(s)]");
        SongMenuTest.pick(row(tracks, 0).findViewById(R.id.more), "Add to playlist");
        choose(1);
        assertEquals("Song already added to playlist", ShadowToast.getTextOfLatestToast());
        // Plays track 1 and then pauses it, so the bottom sheet's menu acts on that song.
        tap(row(tracks, 1));
        tap(activity.findViewById(R.id.playButton));
        SongMenuTest.pick(activity.findViewById(R.id.bottom_sheet_more), "Add to playlist");
        choose(1);
        assertEquals("Successfully added to playlist", ShadowToast.getTextOfLatestToast());
        // Recently Played now counts 1 because track 1 was played, and Road counts 2.
        waitForPlaylists("[Recently Played, Road]", "[1 Song(s), 2 Song(s)]");
    }

    /** Makes the playlist "Road" of the first track through its menu. */
    RecyclerView road() {
        RecyclerView tracks = tabList(HDTrackFragment.class);
        SongMenuTest.pick(row(tracks, 0).findViewById(R.id.more), "Add to playlist");
        press(DialogInterface.BUTTON_POSITIVE);
        name("Road");
        // The track list is returned so callers can act on further rows.
        return tracks;
    }

    @Test
    public void playlistMenuRenamesSharesAndDeletesForGood() {
        SongMenuTest.pick(row(road(), 1).findViewById(R.id.more), "Add to playlist");
        choose(1);
        // Road now holds tracks 0 and 1.
        waitForPlaylists("[Recently Played, Road]", "[0 Song(s), 2 Song(s)]");
        SongMenuTest.pick(row(tabList(HDPlaylistFragment.class), 1).findViewById(R.id.more), "Rename");
        // Rename refuses an existing name with its own message, unlike creation's "Playlist
        // Already Exists".
        assertEquals("Playlist already exists!", name("Recently Played").toString());
        name("Trip");
        // The relaunch shows the new name was stored and not only shown.
        relaunch();
        waitForPlaylists("[Recently Played, Trip]", "[0 Song(s), 2 Song(s)]");
        SongMenuTest.pick(row(tabList(HDPlaylistFragment.class), 1).findViewById(R.id.more), "Share");
        // Both songs go out in one ACTION_SEND_MULTIPLE, in playlist order.
        SongMenuTest.shared(activity, Intent.ACTION_SEND_MULTIPLE, "Amber Sky", "Blue River");
        SongMenuTest.pick(row(tabList(HDPlaylistFragment.class), 1).findViewById(R.id.more), "Delete");
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The row leaves at once; the relaunch below shows the deletion was stored.
        assertEquals(1, tabList(HDPlaylistFragment.class).getAdapter().getItemCount());
        relaunch();
        waitForPlaylists("[Recently Played]", "[0 Song(s)]");
    }

    @Test
    public void playlistOpensItsSongsAndBackShowsTheTabAgain() {
        road();
        waitForPlaylists("[Recently Played, Road]", "[0 Song(s), 1 Song(s)]");
        tap(row(tabList(HDPlaylistFragment.class), 1));
        // Opening a playlist puts an HDRecentFragment, titled with the playlist's name, into the
        // container.
        HDRecentFragment songs = (HDRecentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Road", ((TextView) songs.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("Amber Sky"), texts(songs.getView().findViewById(R.id.recyclerView), R.id.song_title));
        activity.onBackPressed();
        // Gives the back navigation time to finish before the tab is read.
        idle(300);
        RecyclerView list = tabList(HDPlaylistFragment.class);
        assertNotNull("the Playlists tab lays out no rows after back", list.findViewHolderForAdapterPosition(1));
        assertEquals(Arrays.asList("Recently Played", "Road"), texts(list, R.id.name));
    }
}
