/*
 * Plays songs from the Tracks tab and checks each result in three places: the service's
 * MediaPlayer, the title in its foreground notification, and the now-playing panel and queue of
 * HDMainActivity. The player, currentSong, index, recentlyPlayedList and mediaPlayer1 are static
 * on HDMainActivity and outlive the activity. reopen therefore destroys the controller and clears
 * them before relaunching, so anything that survives must have been stored. Positions are compared
 * within tolerances because playback time moves forward while the test idles.
 */
package comm.mscbas.hdmusicplayerclearsound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.masoudss.lib.WaveformSeekBar;
import com.mxn.soul.flowingpager_core.FlowingPager;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDTrackFragment;
import comm.mscbas.hdmusicplayerclearsound.model.HDSongModel;
import comm.mscbas.hdmusicplayerclearsound.utils.HDPlayPauseView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 4-7, 15, 18, 19: playing songs through HDMediaPlayerService from HDMainActivity. */
public class PlaybackTest extends AppHarness {
    /** Rows of the Tracks tab, sorted by title. */
    private static final int AMBER = 0, BLUE = 1, MORNING = 2, QUIET = 3;

    private void play(int row) {
        tap(row(tabList(HDTrackFragment.class), row));
    }

    /** Opens the now-playing panel with its handle, unless it is open. */
    private FlowingPager openPanel() {
        FlowingPager pager = activity.findViewById(R.id.pagerlayout);
        // The panel counts as open while the pager's menu is visible. Its last child serves as the
        // handle, so tapping it while the panel is open is avoided.
        if (!pager.isMenuVisible()) {
            tap(pager.getChildAt(pager.getChildCount() - 1));
        }
        return pager;
    }

    /** Taps a button of the now-playing panel. */
    private void press(int id) {
        openPanel();
        tap(activity.findViewById(id));
    }

    private void playPause() {
        tap(activity.findViewById(R.id.playButton));
    }

    /** Taps shuffle and waits for its background task to show the new state and queue. */
    private void shuffle(int state) {
        press(R.id.shuffle);
        // Both conditions are needed: the background only reflects the new state, while the task's
        // FINISHED status means the reordered queue is in place.
        waitFor(() -> activity.findViewById(R.id.shuffle_bg).getVisibility() == state
                && ((AsyncTask<?, ?, ?>) activity.shuffleClick).getStatus() == AsyncTask.Status.FINISHED);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        // Icons are compared by the resource id their drawable was created from, so they can be
        // matched against R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static MediaPlayer mp() {
        return HDMainActivity.player.getMediaPlayer();
    }

    /** The song the service plays, as its foreground notification names it. */
    private static String notified() {
        // Reads the title extra of the last notification the service passed to startForeground.
        return shadowOf(HDMainActivity.player).getLastForegroundNotification().extras
                .getString(Notification.EXTRA_TITLE);
    }

    /** Playing, as the service's player and the play button both say. */
    private boolean playing() {
        boolean button = ((HDPlayPauseView) activity.findViewById(R.id.playButton)).isPlaying();
        // Each call also asserts that the button agrees with the MediaPlayer, so a stale button
        // fails wherever playing is checked.
        assertEquals(mp().isPlaying(), button);
        return button;
    }

    private List<String> queue() {
        List<String> titles = new ArrayList<>();
        // The activity adapter's data set is the play queue in its current order, shuffled or not.
        for (HDSongModel song : activity.adapter.getDataSet()) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    /** The titles of the main screen's "recently played" row. */
    private List<String> recent() {
        return texts(mainFragment().getView().findViewById(R.id.recentlyPlayed), R.id.song_title);
    }

    /** The user leaves the app (its service stops with it) and opens it again in a new process. */
    private void reopen() {
        // Destroying the old controller and resetting the statics leaves only stored state for the
        // relaunch.
        controller.pause().stop().destroy();
        HDMainActivity.currentSong = null;
        HDMainActivity.recentlyPlayedList.clear();
        HDMainActivity.index = 0;
        HDMainActivity.mediaPlayer1 = null;
        relaunch();
    }

    private static void callState(String state) {
        // The broadcast carries the call state as its EXTRA_STATE extra, and 200 ms are idled
        // after it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        idle(200);
    }

    /** Runs the player to the end of its song. */
    private static void finishSong() {
        // Idles for the time left in the song plus 150 ms. For example, a 3000 ms song at position
        // 1200 idles 1950 ms, which passes the end.
        idle(mp().getDuration() - mp().getCurrentPosition() + 150);
    }

    @Test
    public void tappedSongPlaysFromStartAndFillsThePanel() {
        play(BLUE);
        assertTrue(HDMainActivity.serviceBound);
        assertTrue(playing());
        // A position of at most 300 ms shows that playback started from the beginning.
        assertTrue(mp().getCurrentPosition() <= 300);
        assertEquals("Blue River", notified());
        assertEquals(Arrays.asList("Blue River", "The Tones", "0:00", "0:03"),
                Arrays.asList(text(R.id.bottom_sheet_song_title), text(R.id.bottom_sheet_song_artist),
                        text(R.id.bottom_sheet_start_time), text(R.id.bottom_sheet_end_time)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlTutorial).getVisibility());
        tap(activity.findViewById(R.id.tvClose));
        assertEquals(View.GONE, activity.findViewById(R.id.rlTutorial).getVisibility());
        assertTrue(openPanel().isMenuVisible());
        // The favourite icon follows the song: filled for Blue River, empty for Amber Sky, and
        // filled again on return.
        tap(activity.findViewById(R.id.bottom_sheet_fav_img));
        assertEquals(R.drawable.ic_favourite_fill, image(R.id.bottom_sheet_fav_img));
        play(AMBER);
        assertEquals(R.drawable.ic_favourite, image(R.id.bottom_sheet_fav_img));
        play(BLUE);
        assertEquals(R.drawable.ic_favourite_fill, image(R.id.bottom_sheet_fav_img));
        // Playing Blue, Amber and then Blue again gives Blue, Amber: the newest comes first and
        // each song appears once. The same list is restored after reopen.
        assertEquals(Arrays.asList("Blue River", "Amber Sky"), recent());
        HDMainActivity left = activity;
        reopen();
        // The destroyed activity must no longer hold its progress runnable in the handler.
        assertFalse(left.handler.hasCallbacks(left.calculateProgress));
        assertEquals(Arrays.asList("Blue River", "Amber Sky"), recent());
    }

    @Test
    public void tutorialClosesWithBackAndNeverShowsAgain() {
        play(AMBER);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlTutorial).getVisibility());
        // Back closes the tutorial without showing the exit dialog. The dismissal is stored, so
        // the tutorial stays hidden after reopen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.rlTutorial).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        reopen();
        play(BLUE);
        assertEquals(View.GONE, activity.findViewById(R.id.rlTutorial).getVisibility());
    }

    @Test
    public void playPauseResumesWhereItPaused() {
        play(MORNING);
        idle(500);
        playPause();
        assertFalse(playing());
        int paused = mp().getCurrentPosition();
        // The paused position stays fixed through 1000 ms of idle. After resuming it must be
        // paused + 300 within 100, e.g. a pause at 1200 allows 1400 to 1600.
        assertTrue(paused > 1000);
        idle(1000);
        assertEquals(paused, mp().getCurrentPosition());
        playPause();
        assertTrue(playing());
        assertTrue(Math.abs(mp().getCurrentPosition() - 300 - paused) <= 100);
    }

    @Test
    public void nextAndPreviousWrapAtBothEndsBoundOrNot() {
        play(AMBER);
        play(BLUE);
        play(MORNING);
        // Each play appends to the queue, so Morning Light sits at index 2.
        assertEquals(Arrays.asList("Amber Sky", "Blue River", "Morning Light"), queue());
        // next from the last song wraps to index 0. prev from the first wraps to the last, and
        // from there walks back one step at a time.
        press(R.id.next);
        assertEquals("Amber Sky", notified());
        assertEquals("Amber Sky", text(R.id.bottom_sheet_song_title));
        assertEquals(0, HDMainActivity.index);
        press(R.id.prev);
        assertEquals("Morning Light", notified());
        press(R.id.prev);
        assertEquals("Blue River", notified());
        assertEquals(1, HDMainActivity.index);
        press(R.id.prev);
        assertEquals("Amber Sky", notified());
        reopen();
        // After reopen the service is unbound, yet prev still wraps from Amber Sky to Morning
        // Light and binds it. A later next wraps from Morning Light to Amber Sky and plays.
        press(R.id.prev);
        assertTrue(HDMainActivity.serviceBound);
        assertEquals("Morning Light", notified());
        reopen();
        press(R.id.next);
        assertEquals("Amber Sky", notified());
        assertTrue(playing());
    }

    @Test
    public void draggingTheWaveformSeeks() {
        play(QUIET);
        openPanel();
        WaveformSeekBar bar = activity.findViewById(R.id.bottom_sheet_seekbar);
        // The bar's max is the song's duration, so a touch at 75% of its width seeks to 75% of the
        // song within 20 ms, e.g. a 3000 ms max gives 2250.
        assertEquals(mp().getDuration(), bar.getMax());
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.75f, 5,
                0));
        idle(10);
        assertEquals(Math.round(bar.getMax() * 0.75f), mp().getCurrentPosition(), 20);
        assertTrue(playing());
    }

    @Test
    public void repeatButtonCyclesNoneAllOneAndIsKept() {
        // Starting from repeat none, each press steps to all, one, none, all. The three arrays
        // hold the expected toast, icon and background for each press.
        String[] toasts = {"Repeat all", "Repeat one", "Repeat none", "Repeat all"};
        int[] icons = {R.drawable.ic_repeat, R.drawable.repeat_once, R.drawable.ic_repeat, R.drawable.ic_repeat};
        int[] backgrounds = {View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < toasts.length; i++) {
            press(R.id.repeat);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(icons[i], image(R.id.repeat));
            assertEquals(backgrounds[i], activity.findViewById(R.id.repeat_bg).getVisibility());
        }
        // One more press reaches repeat one, which must be stored and restored after reopen.
        press(R.id.repeat);
        reopen();
        assertEquals(R.drawable.repeat_once, image(R.id.repeat));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.repeat_bg).getVisibility());
    }

    @Test
    public void songEndRepeatsOneWrapsAllOrStopsAfterTheLast() {
        play(QUIET);
        play(BLUE);
        // The queue is Quiet Night then Blue River, and Blue plays at index 1. Two presses (all,
        // one) make the song's end replay Blue from its start.
        press(R.id.repeat);
        press(R.id.repeat);
        finishSong();
        assertEquals("Blue River", notified());
        assertTrue(playing());
        assertTrue(mp().getCurrentPosition() < 300);
        // Two more presses (none, all) make the end of Blue, the last song, wrap to Quiet Night at
        // index 0.
        press(R.id.repeat);
        press(R.id.repeat);
        finishSong();
        assertEquals("Quiet Night", text(R.id.bottom_sheet_song_title));
        assertEquals(0, HDMainActivity.index);
        // Two more presses (one, none) let Quiet Night run into Blue River and then stop after the
        // last song. Play/pause then restarts from the first song.
        press(R.id.repeat);
        press(R.id.repeat);
        finishSong();
        assertEquals("Blue River", notified());
        finishSong();
        assertFalse(playing());
        assertTrue(HDMainActivity.player.isLastReached());
        playPause();
        assertEquals("Quiet Night", notified());
        assertTrue(playing());
    }

    @Test
    public void shuffleKeepsTheSongAndOffRestoresTheOrder() {
        play(AMBER);
        play(BLUE);
        play(MORNING);
        play(QUIET);
        List<String> stored = Arrays.asList("Amber Sky", "Blue River", "Morning Light", "Quiet Night");
        shuffle(View.VISIBLE);
        List<String> shuffled = queue();
        // Shuffling keeps the playing song current inside a reordered queue that holds the same
        // four songs.
        assertEquals("Quiet Night", shuffled.get(HDMainActivity.index));
        assertFalse(shuffled.equals(stored));
        assertTrue(shuffled.size() == 4 && shuffled.containsAll(stored));
        assertTrue(playing());
        assertEquals("Quiet Night", notified());
        press(R.id.next);
        String next = shuffled.get(HDMainActivity.index);
        assertEquals(next, notified());
        // next follows the shuffled order and wraps modulo 4.
        assertEquals(shuffled.get((shuffled.indexOf("Quiet Night") + 1) % 4), next);
        shuffle(View.GONE);
        // Turning shuffle off restores the stored order and moves the index to where the current
        // song sits in it, so next continues from there.
        assertEquals(stored, queue());
        assertEquals(stored.indexOf(next), HDMainActivity.index);
        press(R.id.next);
        assertEquals(stored.get((stored.indexOf(next) + 1) % 4), notified());
    }

    @Test
    public void reopenedAppResumesTheStoredQueueAndSongAlsoShuffled() {
        play(AMBER);
        play(BLUE);
        reopen();
        // The queue, the index and the song's title come back from storage without playing;
        // play/pause then starts the stored song.
        assertEquals("Blue River", text(R.id.bottom_sheet_song_title));
        assertEquals(Arrays.asList("Amber Sky", "Blue River"), queue());
        assertEquals(1, HDMainActivity.index);
        playPause();
        assertEquals("Blue River", notified());
        assertTrue(playing());
        play(MORNING);
        shuffle(View.VISIBLE);
        press(R.id.next);
        List<String> shuffled = queue();
        reopen();
        // A shuffled queue and its index (1 after next) also survive reopen.
        assertEquals(shuffled, queue());
        assertEquals(1, HDMainActivity.index);
        assertEquals(shuffled.get(1), text(R.id.bottom_sheet_song_title));
        playPause();
        assertEquals(shuffled.get(1), notified());
    }

    @Test
    public void callPausesAndItsEndResumesOnlyWhatItPaused() {
        play(QUIET);
        // Ringing pauses playback. Off-hook keeps it paused, and idle resumes it: callState idles
        // 200 ms, so the position must be paused + 200 within 100.
        callState(TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(playing());
        int paused = mp().getCurrentPosition();
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(playing());
        assertTrue(Math.abs(mp().getCurrentPosition() - 200 - paused) <= 100);
        // If the user paused first, a later call's end must not resume playback.
        playPause();
        callState(TelephonyManager.EXTRA_STATE_RINGING);
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(playing());
    }

    /**
     * Fails until HDMainActivity's goNext/goPrev (unbound) and its replay after the last song step
     * the shuffled order too, not only the stored index, which the service ignores in shuffle mode.
     */
    @Test
    public void shuffledOrderIsFollowedUnboundAndAfterTheLastSong() {
        play(AMBER);
        play(BLUE);
        play(MORNING);
        shuffle(View.VISIBLE);
        List<String> shuffled = queue();
        // After reopen the service is unbound, so next is handled by the activity and must land on
        // shuffled position 1. Passing the last shuffled song and then pressing play/pause must
        // restart at shuffled position 0.
        reopen();
        press(R.id.next);
        assertEquals(shuffled.get(1), notified());
        press(R.id.next);
        finishSong();
        assertTrue(HDMainActivity.player.isLastReached());
        playPause();
        assertEquals(shuffled.get(0), notified());
    }
}
