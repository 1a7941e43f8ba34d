/*
 * Checks, requests and reports Android runtime permissions. The apply methods ask only when a
 * permission is not yet granted and report whether they asked; the system's answer later reaches
 * the caller's onRequestPermissionsResult, which passes it to requestPermissionsResult so the
 * listener hears about each permission with a granted flag.
 */
package com.solvino.market.appcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：检查、申请、分发申请结果
 */
public class PermissionUtil {

    /**
     * Called once per permission in a result, with isAllow true only for PERMISSION_GRANTED.
     */
    public interface OnPermissionListener {
        void onGrant(String permission, boolean isAllow);
    }

    public static boolean isAllowPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 未授权时申请权限
     *
     * @return true when a request was made, false when the permission is already granted
     */
    public static boolean applyPermission(Activity activity, String permission, int requestCode) {
        if (isAllowPermission(activity, permission)) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return true;
    }

    /**
     * The fragment must be attached, since getContext is used for the check; the answer is
     * delivered to the fragment's own onRequestPermissionsResult rather than the activity's.
     */
    public static boolean applyPermission(Fragment fragment, String permission, int requestCode) {
        if (isAllowPermission(fragment.getContext(), permission)) {
            return false;
        }
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return true;
    }

    /**
     * 一次申请多个权限
     */
    public static void applyPermissions(Activity activity, int requestCode, String[] permissions) {
        // Asks for all of them at once without first checking which are already granted.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 把申请结果逐个交给listener
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, OnPermissionListener listener) {
        // Empty arrays, which the system sends when a request is interrupted, simply make the loop
        // below do nothing.
        if (permissions == null || grantResults == null || listener == null) {
            return;
        }
        // Stops at the shorter array so mismatched lengths cannot index past either; requestCode
        // and activity are not checked here, so the caller must match requestCode before calling.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            listener.onGrant(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
