/*
 * Records the launch in the "app_rater" preferences, then builds a dialog from the given layout
 * and wires its three buttons, which are found by the ids passed in. The first-launch time is set
 * only once. The last-launch time and the total launch count are updated on every call. Two of the
 * buttons bump a counter, and the third opens the app's store listing. Each button then dismisses
 * the dialog. The click handlers share the prefs instance and the dialog captured here.
 */
package app.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Shows the rate prompt and keeps, in the "app_rater" preferences, the launch times and counters
 * that MainActivity.onBackPressed reads to decide when to show it again.
 */
public class RateDialogHelper {

    public static void showRateDialog(final Activity activity, int layout, int neverId, int remindId, int rateId) {
        final SharedPreferences prefs = activity.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        // A missing key also reads as 0, so the first-launch time is written only on the first
        // showing and never moved after that.
        if (prefs.getLong("first_launch_date_time", 0) == 0) {
            editor.putLong("first_launch_date_time", now);
        }
        editor.putLong("launch_date_time", now);
        // Counters are read with the same defaults as onBackPressed uses.
        editor.putInt("total_launch_count", prefs.getInt("total_launch_count", 1) + 1);
        // The click handlers below read through the same prefs object, so they see these values
        // before the asynchronous write lands.
        editor.apply();

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.findViewById(neverId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count starts from a default of 1, so the first tap stores 2.
                prefs.edit().putInt("never_count", prefs.getInt("never_count", 1) + 1).apply();
                dialog.dismiss();
            }
        });
        dialog.findViewById(remindId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remind button counts into rate_count. With the default of 1, the first tap
                // stores 2, which is what HomeScreenTest checks.
                prefs.edit().putInt("rate_count", prefs.getInt("rate_count", 1) + 1).apply();
                dialog.dismiss();
            }
        });
        dialog.findViewById(rateId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = activity.getPackageName();
                // The store-scheme link is tried first. If no activity can handle it,
                // ActivityNotFoundException switches to the web listing for the same package.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
