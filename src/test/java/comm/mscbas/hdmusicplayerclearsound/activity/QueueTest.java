/*
 * Exercises the now-playing queue sheet: the mark on the current row, tapping a row to play it,
 * swiping to remove or to favour, undo, drag reordering, shuffle and clearing. Each change is
 * checked against the rows shown, the queue and index stored through activity.storage, and
 * HDMainActivity's static player state. Every test starts with openQueue, which plays the four
 * sample tracks in turn, so the queue holds all four with the last, Quiet Night, current, and
 * which then sets the queue field that the other helpers read. move synthesises a whole touch
 * gesture, and both swipe and the drag test build on it.
 */
package comm.mscbas.hdmusicplayerclearsound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDTrackFragment;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QueueTest extends AppHarness {
    /**
     * Set by openQueue; the helpers reading it must run after that.
     */
    private RecyclerView queue;

    /** Plays all four tracks in title order (repeat one, so nothing moves on by itself) and opens the queue. */
    private void openQueue() {
        RecyclerView tracks = tabList(HDTrackFragment.class);
        for (int i = 0; i < 4; i++) {
            View row = row(tracks, i);
            String title = ((TextView) row.findViewById(R.id.song_title)).getText().toString();
            tap(row);
            // Each tap waits until its song really plays, so the next tap starts from a settled
            // player.
            waitFor(() -> playing(title));
        }
        activity.findViewById(R.id.repeat).performClick();
        activity.findViewById(R.id.repeat).performClick();
        tap(activity.findViewById(R.id.song_list));
        queue = activity.findViewById(R.id.current_list);
    }

    private static boolean playing(String title) {
        // Counts a song only while the media player runs, so a paused or still-preparing song does
        // not match.
        return HDMainActivity.currentSong != null && title.equals(HDMainActivity.currentSong.getTitle())
                && HDMainActivity.player.getMediaPlayer().isPlaying();
    }

    private static List<String> titles(List<HDSongModel> songs) {
        List<String> titles = new ArrayList<>();
        for (HDSongModel song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    private List<String> shown() {
        return texts(queue, R.id.song_title);
    }

    private boolean marked(int position) {
        // The speaker icon is visible only on the current song's row.
        return row(queue, position).findViewById(R.id.speaker).getVisibility() == View.VISIBLE;
    }

    /** A finger moving across the queue from the row's point (dx, dy are in row sizes), step by step. */
    private void move(int position, float x, float dx, float dy) {
        View row = row(queue, position);
        // getTop is relative to the RecyclerView, so y is the row's vertical centre in the list's
        // own coordinates, like x.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        queue.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each a tenth of the way; with dx -0.8 on a 1000 px row the finger
        // goes 80 px per step, 800 px in all.
        for (int i = 1; i <= 10; i++) {
            queue.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    x + dx * row.getWidth() * i / 10, y + dy * row.getHeight() * i / 10, 0));
            // Advancing the clock with each move gives the gesture real timing between events.
            idle(20);
        }
        // The release at t + 220 comes right after the last move at t + 200, at the final point.
        queue.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP,
                x + dx * row.getWidth(), y + dy * row.getHeight(), 0));
        // Lets the swipe or drop animation finish and the queue change settle before callers check
        // it.
        idle(500);
    }

    private void swipe(int position, boolean rightToLeft) {
        // Starts at the list's horizontal centre and crosses 0.8 of a row's width, without
        // vertical movement.
        move(position, queue.getWidth() / 2f, rightToLeft ? -0.8f : 0.8f, 0);
    }

    private int rowOf(String title) {
        // -1 when no shown row has that title.
        return shown().indexOf(title);
    }

    /** Turns shuffle on: the shuffled queue starts with the current song. */
    private void shuffleOn() {
        tap(activity.findViewById(R.id.shuffle));
        // The shuffled queue counts as ready once Quiet Night, the current song after openQueue,
        // heads it.
        waitFor(() -> "Quiet Night".equals(shown().get(0)));
    }

    private void undo() {
        // snackbar_action is the Material Snackbar's action button; the idle lets the undo reach
        // queue and storage.
        tap(activity.findViewById(com.google.android.material.R.id.snackbar_action));
        idle(600);
    }

    @Test
    public void sheetMarksCurrentRowWhichCannotBeSwipedAndTapPlaysARow() {
        openQueue();
        assertEquals(Arrays.asList("Amber Sky", "Blue River", "Morning Light", "Quiet Night"), shown());
        assertTrue(marked(3));
        assertFalse(marked(0));
        swipe(3, true);
        // Swiping the current row removes nothing.
        assertEquals(4, queue.getAdapter().getItemCount());
        tap(row(queue, 1).findViewById(R.id.parent));
        waitFor(() -> playing("Blue River"));
        assertTrue(marked(1));
        assertFalse(marked(3));
    }

    @Test
    public void swipeRightToLeftRemovesFromQueueServiceAndStorageAndUndoPutsItBack() {
        openQueue();
        swipe(2, true);
        assertEquals(Arrays.asList("Amber Sky", "Blue River", "Quiet Night"), shown());
        assertEquals(shown(), titles(activity.storage.loadAudio()));
        // With Morning Light gone, Quiet Night moves from index 3 to 2, and the stored index
        // follows.
        assertEquals(2, activity.storage.loadAudioIndex());
        assertTrue(marked(2));
        undo();
        assertEquals(Arrays.asList("Amber Sky", "Blue River", "Morning Light", "Quiet Night"), shown());
        assertEquals(shown(), titles(activity.storage.loadAudio()));
        assertEquals(3, activity.storage.loadAudioIndex());
        assertTrue(marked(3));
        tap(activity.findViewById(R.id.prev));
        // Previous reaching Morning Light shows the undo also restored the player's queue, not
        // only the list.
        waitFor(() -> playing("Morning Light"));
    }

    @Test
    public void swipeLeftToRightTogglesFavouriteAndKeepsTheRow() {
        openQueue();
        swipe(0, false);
        // Row 0's song, Amber Sky, is now a favourite in storage.
        assertTrue(activity.storage.isFav(activity.storage.loadAudio().get(0)));
        assertEquals("Added to favourite list", ShadowToast.getTextOfLatestToast());
        assertEquals(4, queue.getAdapter().getItemCount());
        // The row slides back after the favour swipe instead of staying displaced.
        assertEquals(0f, row(queue, 0).getTranslationX(), 0f);
        swipe(0, false);
        assertFalse(activity.storage.isFav(activity.storage.loadAudio().get(0)));
        assertEquals(4, queue.getAdapter().getItemCount());
    }

    /** Fails until HDMainActivity.onItemClick also stores the tapped song as current in shuffle mode. */
    @Test
    public void tapInShuffleModePlaysTheTappedRow() {
        openQueue();
        shuffleOn();
        // Shuffled order varies from run to run, so the title at row 2 is read, not assumed.
        String tapped = shown().get(2);
        tap(row(queue, 2).findViewById(R.id.parent));
        waitFor(() -> playing(tapped));
        assertTrue(marked(2));
    }

    @Test
    public void playNextInShuffleModeAfterASongBeforeTheCurrentComesNext() {
        openQueue();
        shuffleOn();
        String current = shown().get(2), before = shown().get(1);
        tap(row(queue, 2).findViewById(R.id.parent));
        waitFor(() -> playing(current));
        RecyclerView tracks = tabList(HDTrackFragment.class);
        // The Tracks tab lists songs in another order than the shuffled queue, so the row is found
        // by title.
        SongMenuTest.pick(row(tracks, texts(tracks, R.id.song_title).indexOf(before)).findViewById(R.id.more), "Play next");
        tap(activity.findViewById(R.id.next));
        waitFor(() -> playing(before));
    }

    @Test
    public void dragByHandleReordersQueueInServiceAndStorageAndCurrentKeepsPlaying() {
        openQueue();
        View handle = row(queue, 1).findViewById(R.id.move);
        // The finger lands half a handle's width from the queue's right edge and moves 2.4 rows
        // down, carrying Blue River from row 1 past Morning Light and Quiet Night to the end.
        move(1, queue.getWidth() - handle.getWidth() / 2f, 0, 2.4f);
        assertEquals(Arrays.asList("Amber Sky", "Morning Light", "Quiet Night", "Blue River"), shown());
        assertEquals(shown(), titles(activity.storage.loadAudio()));
        // Quiet Night moves from index 3 to 2, and stays playing.
        assertEquals(2, activity.storage.loadAudioIndex());
        assertTrue(marked(2));
        assertTrue(playing("Quiet Night"));
        tap(activity.findViewById(R.id.next));
        // Next now reaches Blue River, so the player's queue follows the new order.
        waitFor(() -> playing("Blue River"));
    }

    @Test
    public void shuffleModeSwipeAndUndoReachTheStoredOrder() {
        openQueue();
        shuffleOn();
        swipe(rowOf("Blue River"), true);
        undo();
        // The undo in shuffle mode puts the removed song back.
        assertEquals(4, shown().size());
        swipe(rowOf("Morning Light"), true);
        assertEquals(3, activity.storage.getSuffledSongs().size());
        tap(activity.findViewById(R.id.shuffle));
        // Turning shuffle off shows the stored order without Morning Light, and Quiet Night stays
        // current at row 2.
        waitFor(() -> shown().equals(Arrays.asList("Amber Sky", "Blue River", "Quiet Night")));
        assertTrue(marked(2));
    }

    @Test
    public void clearAskedFirstThenEmptiesQueueStopsServiceAndHidesPanel() {
        openQueue();
        shuffleOn();
        tap(activity.findViewById(R.id.clear));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1000);
        // Cancelling leaves the queue and playback as they were.
        assertEquals(4, activity.storage.loadAudio().size());
        assertTrue(playing("Quiet Night"));
        tap(activity.findViewById(R.id.clear));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertTrue(activity.storage.loadAudio().isEmpty());
        assertTrue(activity.storage.getSuffledSongs().isEmpty());
        // The default true makes the check fail when the shuffle key is missing, not only when it
        // is true.
        assertFalse(activity.sharedPreferences.getBoolean("comm.mscbas.hdmusicplayerclearsound.SHUFFLE1", true));
        assertNull(HDMainActivity.currentSong);
        assertNull(HDMainActivity.player);
        assertFalse(HDMainActivity.serviceBound);
        assertEquals(View.GONE, activity.findViewById(R.id.playButton).getVisibility());
    }
}
