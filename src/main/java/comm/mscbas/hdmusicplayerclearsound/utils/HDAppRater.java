package comm.mscbas.hdmusicplayerclearsound.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The rate dialog and its counters in the "app_rater" preferences, which HDMainActivity.exitApp
 * reads to decide whether leaving shows the dialog: total_launch_count, never_count and rate_count
 * count from 1 (as it reads them) the showings and the presses of "never" and "remind me";
 * first_launch_date_time and launch_date_time hold the first and last showing; dontshowagain ends
 * the showings.
 */
public class HDAppRater {
    private static final String PREFS = "app_rater";

    /**
     * Counts a showing and shows the dialog; once the user rated or chose "never", it only moves
     * the task to the back.
     */
    public static void app_launched(Activity activity, int layout, int never, int remindme, int rateNow) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            activity.moveTaskToBack(true);
            return;
        }
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit()
                .putInt("total_launch_count", prefs.getInt("total_launch_count", 1) + 1)
                .putLong("launch_date_time", now);
        if (prefs.getLong("first_launch_date_time", 0L) == 0L) {
            editor.putLong("first_launch_date_time", now);
        }
        editor.apply();
        showRateDialog(activity, layout, never, remindme, rateNow);
    }

    public static void showRateDialog(Activity activity, int layout, int never, int remindme, int rateNow) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.findViewById(rateNow).setOnClickListener(v -> {
            String id = activity.getPackageName();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            }
            prefs.edit().putBoolean("dontshowagain", true).apply();
            dialog.dismiss();
        });
        dialog.findViewById(never).setOnClickListener(v -> {
            prefs.edit().putBoolean("dontshowagain", true)
                    .putInt("never_count", prefs.getInt("never_count", 1) + 1).apply();
            dialog.dismiss();
        });
        // Asking again waits a day from now.
        dialog.findViewById(remindme).setOnClickListener(v -> {
            prefs.edit().putLong("launch_date_time", System.currentTimeMillis())
                    .putInt("rate_count", prefs.getInt("rate_count", 1) + 1).apply();
            dialog.dismiss();
        });
        dialog.show();
    }
}
