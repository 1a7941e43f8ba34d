/*
 * Answers questions about the running process by finding this pid in ActivityManager's
 * running-process list, and frees a view tree that is going away. Both process checks share
 * currentProcess, and when the process cannot be found they count it as the main one and as being
 * in the background.
 */
package com.lanmevio.util;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.List;

public class AppStateUtil {

    /**
     * Walks the running processes for the entry whose pid is this process's pid; null when the
     * service or the list is unavailable or no entry matches.
     */
    private static ActivityManager.RunningAppProcessInfo currentProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * True in the process named after the package, false in the app's other processes (push,
     * remote services).
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager.RunningAppProcessInfo info = currentProcess(context);
        // When the process cannot be found, it counts as the main process.
        return info == null || context.getPackageName().equals(info.processName);
    }

    /**
     * True when this process is not in the foreground.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager.RunningAppProcessInfo info = currentProcess(context);
        // Only IMPORTANCE_FOREGROUND counts as foreground, so a process that is visible but not in
        // the foreground also reports background.
        return info == null
                || info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Drops the drawables and children of a view tree that is going away, so they can be
     * collected.
     */
    public static void recycleView(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            // Clearing the callback stops the background drawable from keeping a reference back to
            // the view.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recursion goes depth first, so every descendant is emptied before its parent
                // lets go of it.
                recycleView(group.getChildAt(i));
            }
            // AdapterView does not support removeAllViews.
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }
}
