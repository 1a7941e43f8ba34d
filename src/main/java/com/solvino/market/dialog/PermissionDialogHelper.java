/*
 * Shows a dialog that cannot be cancelled and sends the user to this app's system settings page,
 * started with the caller's request code so the outcome returns to the activity's
 * onActivityResult. buildAppSettingsIntent targets the stock settings app's details screen and
 * drops that component when nothing resolves it.
 */
package com.solvino.market.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.solvino.market.zxing.R;

public class PermissionDialogHelper {
    public static void showSettingsDialog(final Activity activity, int messageId, final int requestCode, boolean isFinish) {


        new AlertDialog.Builder(activity).setMessage(messageId)

                .setCancelable(false)

                .setNegativeButton(R.string.ls_zxing_cap_cancel, isFinish == true ? new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        activity.finish();

                    }

                } : null)

                .setPositiveButton(R.string.ls_zxing_cap_permit, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        final Intent i = buildAppSettingsIntent(activity);

                        // The result comes back to the activity's onActivityResult with
                        // requestCode.
                        activity.startActivityForResult(i, requestCode);

                    }

                })

                .create().show();

    }

    private static Intent buildAppSettingsIntent(Context context) {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        // The explicit component is kept only where this settings activity exists; otherwise
        // the generic app details action is resolved by the system.
        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");

        intent.setComponent(comp);

        // The package: URI names this app, so the settings screen opens on its details.
        intent.setData(Uri.parse("package:" + context.getPackageName()));

        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setComponent(null);
        }

        return intent;

    }
}
