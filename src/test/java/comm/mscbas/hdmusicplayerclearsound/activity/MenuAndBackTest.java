/*
 * Drives the main activity through the permission flow, the overflow menu, the rate dialog and the
 * back button. Results are read from Robolectric shadows: the last permission request, the next
 * started intent and the dialogs shown. All tests work on the activity inherited from AppHarness.
 * The private helpers build on each other: menu opens the overflow popup and clicks an item by its
 * title, rate goes through menu, and back pairs onBackPressed with idle(300). Within each test the
 * order of steps matters, because every back press is expected to close exactly one layer.
 */
package comm.mscbas.hdmusicplayerclearsound.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import comm.mscbas.hdmusicplayerclearsound.R;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDMainFragment;
import comm.mscbas.hdmusicplayerclearsound.fragments.HDTrackFragment;
import comm.mscbas.hdmusicplayerclearsound.utils.HDStorageUtil;
import comm.mscbas.hdmusicplayerclearsound.utils.TopSheetBehavior12323;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

public class MenuAndBackTest extends AppHarness {
    /**
     * Its shadow grants or denies permissions and decides whether started activities must resolve.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void permissionsAreAskedUntilGrantedThenTheTabsLoad() {
        // Denying the permissions before the relaunch makes the activity request them at start;
        // that captured request's code is replayed below as the user's answer.
        shadowOf(app).denyPermissions(HDMainFragment.perms);
        relaunch();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(HDMainFragment.perms, first.requestedPermissions);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // While a rationale may still be shown, a denial brings up an explaining dialog whose
        // positive button asks again, so the latest request must be a new object with the same
        // permissions.
        rationale(true);
        activity.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, denied);
        idle(300);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(first, again);
        assertArrayEquals(HDMainFragment.perms, again.requestedPermissions);

        // With no rationale left the denial counts as permanent, so the app starts
        // AppSettingsDialogHolderActivity instead of asking again. checkActivities(true) makes
        // Robolectric require that started activity to resolve.
        rationale(false);
        shadowOf(app).checkActivities(true);
        activity.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, denied);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A pager with no adapter shows that the tabs are not built while the permissions are
        // missing.
        assertNull(((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter());

        shadowOf(app).grantPermissions(HDMainFragment.perms);
        // Granting the permissions and replaying the last request code lets the tabs load the same
        // four tracks that LaunchTest lists.
        activity.onRequestPermissionsResult(again.requestCode, again.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(4, tabList(HDTrackFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void mainMenuOpensPrivacyAndSharesTheApp() throws Exception {
        // Activities must resolve here, so the Privacy intent is checked against the manifest
        // before it is used to build a real HDPrivacy whose WebView is inspected.
        shadowOf(app).checkActivities(true);
        menu("Privacy");
        Intent next = shadowOf(activity).getNextStartedActivity();
        HDPrivacy privacy = Robolectric.buildActivity(HDPrivacy.class, next).setup().get();
        String url = shadowOf((WebView) privacy.findViewById(R.id.privacypolicyweb)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        // AssetManager.open throws if the asset is absent, so this line proves that the page the
        // WebView loaded exists.
        privacy.getAssets().open("privacy_policy.html").close();
        tap(BrowseTest.navigation(privacy.findViewById(R.id.toolbar)));
        assertTrue(privacy.isFinishing());

        // Resolution checks are turned off before sharing, so the chooser intent is only recorded.
        shadowOf(app).checkActivities(false);
        menu("Share app");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits on the intent wrapped inside the chooser under EXTRA_INTENT, not on
        // the chooser itself.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=comm.mscbas.hdmusicplayerclearsound"));
    }

    @Test
    public void rateDialogButtonsCloseItAndCount() {
        // Each button must raise its own counter in "app_rater" to 2. A key that was never written
        // would read as the default 1 and fail the assert.
        SharedPreferences prefs = activity.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        rate(R.id.remindme);
        assertEquals(2, prefs.getInt("rate_count", 1));
        rate(R.id.never);
        assertEquals(2, prefs.getInt("never_count", 1));
        rate(R.id.rate_now);
        // Rate now opens the store page with an ACTION_VIEW market link.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=comm.mscbas.hdmusicplayerclearsound", store.getDataString());
    }

    @Test
    public void backClosesTutorialQueueEqualizerAndPanelInOrder() {
        RecyclerView tracks = tabList(HDTrackFragment.class);
        // The first tap on a track starts playback and shows the tutorial overlay. Back closes it
        // first, and HDStorageUtil's flag then reads false.
        tap(row(tracks, 0).findViewById(R.id.parent));
        View tutorial = activity.findViewById(R.id.rlTutorial);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, tutorial.getVisibility());
        assertFalse(new HDStorageUtil(activity).getBoolean());

        ViewGroup pager = activity.findViewById(R.id.pagerlayout);
        // The panel's handle is the pager layout's last child, the same view PlaybackTest taps to
        // open the panel.
        tap(pager.getChildAt(pager.getChildCount() - 1));
        BottomSheetBehavior<View> queue = BottomSheetBehavior.from(activity.findViewById(R.id.queue_bottom_sheet));
        tap(activity.findViewById(R.id.song_list));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, queue.getState());
        // Back closes the queue sheet first, then the equalizer top sheet, and then the
        // now-playing panel, which leaves the tab bar showing.
        back();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, queue.getState());

        TopSheetBehavior12323 equalizer = TopSheetBehavior12323.from(activity.findViewById(R.id.top_sheet_equalizer));
        tap(activity.findViewById(R.id.bottom_sheet_equalizer));
        assertEquals(TopSheetBehavior12323.STATE_EXPANDED, equalizer.getState());
        back();
        assertEquals(TopSheetBehavior12323.STATE_HIDDEN, equalizer.getState());
        assertTrue(activity.findViewById(R.id.bottom_sheet_song_title).isShown());

        back();
        assertFalse(activity.findViewById(R.id.bottom_sheet_song_title).isShown());
        assertTrue(activity.findViewById(R.id.tabLayout).isShown());
    }

    @Test
    public void backWalksTheVisitedTabsThenExits() {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Visiting Tracks and then Albums makes back return to Tracks, at position 1.
        BrowseTest.openTab(activity, "Tracks");
        BrowseTest.openTab(activity, "Albums");
        back();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView tracks = tabList(HDTrackFragment.class);
        // A long-press selection is cleared by back before any tab change, so the position stays
        // at 1.
        assertTrue(row(tracks, 0).findViewById(R.id.parent).performLongClick());
        assertEquals(View.VISIBLE, row(tracks, 0).findViewById(R.id.selected).getVisibility());
        back();
        assertEquals(View.GONE, row(tracks, 0).findViewById(R.id.selected).getVisibility());
        assertEquals(1, pager.getCurrentItem());
        // Only then does back reach the first tab, position 0, instead of leaving.
        back();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void exitShowsTheRateDialogOnlyWhenTheStoredCountsAllow() {
        SharedPreferences prefs = activity.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        // From the start tab, the first back shows the rate dialog instead of moving the task
        // back. After it is dismissed, the next back moves the task back and no second dialog
        // appears.
        back();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.never).isShown());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        ShadowDialog.getLatestDialog().dismiss();
        back();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        // 2 * 24 * 3600 * 1000 is 172,800,000 ms. Storing a launch time that far back and
        // relaunching makes one more dialog appear on exit, so the count becomes 2.
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        prefs.edit().putLong("launch_date_time", twoDaysAgo).commit();
        relaunch();
        back();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // After Never is chosen, even an old launch time shows no dialog: the count stays 2 and
        // back moves the task back.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.never));

        prefs.edit().putLong("launch_date_time", twoDaysAgo).commit();
        relaunch();
        back();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    /** Whether the system would explain the permissions again, i.e. they are not denied for good. */
    private void rationale(boolean show) {
        // Set for each requested permission, so that all of them answer the same way.
        for (String perm : HDMainFragment.perms) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perm, show);
        }
    }

    private void back() {
        // The idle lets work queued by the press run before the caller asserts.
        activity.onBackPressed();
        idle(300);
    }

    /** Opens the rate dialog from the main menu and taps that button, which closes it. */
    private void rate(int button) {
        menu("Rate");
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(button));
        assertFalse(dialog.isShowing());
    }

    /** Opens the toolbar's overflow and taps the popup's item of that title. */
    private void menu(String title) {
        // The overflow popup opens in a window of its own, so the newest window view is searched
        // for its ListView.
        tap(activity.findViewById(R.id.more));
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = find(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                // The position i is also passed as the item id.
                list.performItemClick(list.getChildAt(i), i, i);
                idle(300);
                return;
            }
        }
        // An unknown title fails the test instead of being skipped without notice.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search that returns the first ListView found in the tree, or null if there is
     * none. A view that is not a ViewGroup ends the loop at once, because the loop condition
     * checks instanceof.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
