/*
 * Tests the equalizer top sheet reached from the player, and the TopSheetBehavior12323 that moves
 * it. The first test takes the Equalizer of the HDTestWidgetTest service through a local bind,
 * changes its level range and one band's centre frequency, and relaunches. It then opens the
 * sheet, moves one band's slider, and checks the band level, the stored preference, the unbind on
 * destroy, and that a newly created service reads the saved level. The second test checks the
 * behaviour on its own: state reports, an ignored repeated state, and visibility and translation
 * once the animation ends.
 */
package comm.mscbas.hdmusicplayerclearsound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDTrackFragment;
import comm.mscbas.hdmusicplayerclearsound.service.HDTestWidgetTest;
import comm.mscbas.hdmusicplayerclearsound.utils.TopSheetBehavior12323;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EqualizerTest extends AppHarness {
    /**
     * Pauses, stops and destroys the activity, as happens when the user leaves the app.
     */
    private void leave() {
        controller.pause().stop().destroy();
    }

    private static Equalizer serviceEqualizer() {
        Equalizer[] equalizer = new Equalizer[1];
        Context app = RuntimeEnvironment.getApplication();
        // The one-element array lets the anonymous connection hand the Equalizer back. The
        // connection is delivered on the main looper, so idle has to run before the array is read.
        app.bindService(new Intent(app, HDTestWidgetTest.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                equalizer[0] = ((HDTestWidgetTest.LocalBinder) service).getService().getEqualizer();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        idle(10);
        return equalizer[0];
    }

    @Test
    public void sheetSlidersSetTheirBandsAndClosingStoresLevelsForTheNextStart() {
        // The equalizer service, made at launch, as a device's with a range of -15..15 dB.
        Equalizer eq = serviceEqualizer();
        // The level-range parameter is two shorts, minimum then maximum, packed into one byte
        // array.
        eq.setParameter(Equalizer.PARAM_LEVEL_RANGE, AudioEffect.concatArrays(
                AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500)));
        // Centre frequencies are in milliHertz, so 910000 for band 2 shows below as "910 Hz".
        eq.setParameter(new int[]{Equalizer.PARAM_CENTER_FREQ, 2}, new int[]{910000});
        // Leaving and relaunching makes the new activity build its sheet from the changed range
        // and frequency.
        leave();
        relaunch();
        tap(row(tabList(HDTrackFragment.class), 0));
        waitFor(() -> HDMainActivity.currentSong != null);
        tap(activity.findViewById(R.id.tvClose));
        ViewGroup pager = activity.findViewById(R.id.pagerlayout);
        tap(pager.getChildAt(pager.getChildCount() - 1));
        View sheet = activity.findViewById(R.id.top_sheet_equalizer);
        View playButton = activity.findViewById(R.id.playButton);
        tap(activity.findViewById(R.id.bottom_sheet_equalizer));
        assertEquals(TopSheetBehavior12323.STATE_EXPANDED, activity.equalizer_top_sheet.getState());
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // Opening the sheet hides the play button, and closing it shows the button again.
        assertEquals(View.GONE, playButton.getVisibility());

        ViewGroup bands = activity.findViewById(R.id.bands);
        assertEquals(eq.getNumberOfBands(), bands.getChildCount());
        View band = bands.getChildAt(2);
        assertEquals("910 Hz", ((TextView) band.findViewById(R.id.band_freq)).getText().toString());
        SeekBar seekBar = band.findViewById(R.id.band_seek);
        // The slider covers the whole range, 1500 - (-1500) = 3000 steps, and a progress of 1500
        // is level 0 counted from the minimum.
        assertEquals(3000, seekBar.getMax());
        assertEquals(1500, seekBar.getProgress());
        // A progress of 2500 maps to 2500 - 1500 = 1000 on band 2, which the band shows as "10
        // dB".
        seekBar.setProgress(2500);
        assertEquals(1000, eq.getBandLevel((short) 2));
        assertEquals("10 dB", ((TextView) band.findViewById(R.id.band_level)).getText().toString());

        // Back closes the sheet instead of leaving the app, and closing stores band 2's level
        // under "band2" in the Equalizer preferences.
        activity.onBackPressed();
        // The 500 ms idle lets the slide-out animation finish, and its end action makes the sheet
        // invisible.
        idle(500);
        assertEquals(TopSheetBehavior12323.STATE_HIDDEN, activity.equalizer_top_sheet.getState());
        assertEquals(View.INVISIBLE, sheet.getVisibility());
        assertEquals(View.VISIBLE, playButton.getVisibility());
        assertEquals(1000, activity.getSharedPreferences("comm.mscbas.hdmusicplayerclearsound.Equalizer",
                Context.MODE_PRIVATE).getInt("band2", 0));
        tap(activity.findViewById(R.id.bottom_sheet_equalizer));
        // close_equalizer closes the sheet in the same way Back does.
        tap(activity.findViewById(R.id.close_equalizer));
        assertEquals(TopSheetBehavior12323.STATE_HIDDEN, activity.equalizer_top_sheet.getState());
        assertEquals(View.VISIBLE, playButton.getVisibility());

        leave();
        // Destroying the activity clears the bound flag and unbinds the app's equalizer
        // connection.
        assertFalse(HDApp.equalizerBound);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections()
                .contains(HDApp.equalizerServiceConnection));
        // A freshly created service loads the stored level back into its Equalizer.
        Equalizer next = Robolectric.buildService(HDTestWidgetTest.class).create().get().getEqualizer();
        assertEquals(1000, next.getBandLevel((short) 2));
    }

    @Test
    public void topSheetReportsEachNewStateOnceAndHidesOnceClosed() {
        View sheet = activity.findViewById(R.id.top_sheet_equalizer);
        TopSheetBehavior12323 behavior = TopSheetBehavior12323.from(sheet);
        assertSame(activity.equalizer_top_sheet, behavior);
        List<Integer> states = new ArrayList<>();
        behavior.setTopSheetCallback(new TopSheetBehavior12323.TopSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                states.add(newState);
            }

            @Override
            public void onSlide(View view, float slideOffset) {
            }
        });
        assertEquals(TopSheetBehavior12323.STATE_HIDDEN, behavior.getState());
        assertEquals(View.INVISIBLE, sheet.getVisibility());
        // The repeated call returns early, so only one state change is reported for it.
        behavior.setState(TopSheetBehavior12323.STATE_EXPANDED);
        behavior.setState(TopSheetBehavior12323.STATE_EXPANDED);
        idle(500);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        assertEquals(0f, sheet.getTranslationY(), 0f);
        behavior.setState(TopSheetBehavior12323.STATE_HIDDEN);
        idle(500);
        assertEquals(View.INVISIBLE, sheet.getVisibility());
        // Once hidden, the sheet sits exactly one height above its place, just out of sight.
        assertEquals(-sheet.getHeight(), sheet.getTranslationY(), 0f);
        // 3 is STATE_EXPANDED and 5 is STATE_HIDDEN, and each is reported once.
        assertEquals(Arrays.asList(3, 5), states);
    }
}
