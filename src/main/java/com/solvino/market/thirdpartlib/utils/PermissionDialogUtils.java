/*
 * Shows a non-cancelable notice that a permission is missing and offers to open this app's system
 * settings page. The settings screen is started for a result under requestCode, so the calling
 * Activity gets the return in onActivityResult.
 */
package com.solvino.market.thirdpartlib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.solvino.market.thirdpartlib.R;

public class PermissionDialogUtils {

    /**
     * 权限不足提示框
     * 跳转设置页获取权限，外面需要重写onActivityResult方法
     */
    public static void showPermissionDialog(final Activity activity, int resId, final int requestCode, boolean isCancel) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // With isCancel false the negative button has no listener and only closes the dialog; with
        // it true the Activity is finished.
        dialog.setMessage(resId)
                .setCancelable(false)
                .setNegativeButton(R.string.third_cap_cancel, (isCancel ? new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        activity.finish();
                    }
                } : null))
                .setPositiveButton(R.string.third_cap_permit,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = buildAppSettingsIntent(activity);
                                try {
                                    activity.startActivityForResult(intent, requestCode);
                                } catch (ActivityNotFoundException e) {
                                    // When the explicit settings component is missing, it is
                                    // cleared so the same action and package URI resolve
                                    // implicitly; a second failure is not caught.
                                    intent.setComponent(null);
                                    activity.startActivityForResult(intent, requestCode);
                                }
                            }
                        });
        dialog.create().show();
    }

    /**
     * Targets this package's app details screen through an explicit component plus the standard
     * action, with a package URI naming the app.
     */
    private static Intent buildAppSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.applications.InstalledAppDetails"));
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        return intent;
    }
}
