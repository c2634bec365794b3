/*
 * Reads the update fields from default SharedPreferences and shows a prompt when the stored
 * version code exceeds the installed one; its Update button opens P_updateUrl through ACTION_VIEW.
 * With nothing stored, P_appVersionCode reads 0, which is not above a non-negative versionCode, so
 * no prompt appears.
 */
package hm.mod.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Update prompt from the stored config: shown when P_appVersionCode is above the app's versionCode.
 * With P_updateForce "true" it can't be cancelled and has no "Later" button.
 */
public class up {
    public static void process(final Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        try {
            // Example: stored 2 against installed 1 goes on to the prompt, while stored 1 against
            // 1 returns. A failed package lookup also returns without a prompt.
            if (prefs.getInt("P_appVersionCode", 0) <= activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Only the exact string "true" forces; "TRUE" or a missing value gives a cancellable
        // prompt with Later.
        boolean force = prefs.getString("P_updateForce", "").equals("true");
        final Uri url = Uri.parse(prefs.getString("P_updateUrl", ""));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Update").setMessage(prefs.getString("P_updateNote", "")).setCancelable(!force);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, url));
            }
        });
        if (!force) {
            builder.setNegativeButton("Later", null);
        }
        builder.show();
    }
}
