/*
 * Double-press-to-exit logic kept in static state: handleBackPress first arms and then finishes
 * the activity. killProcess, called afterwards, ends the process only when that finish came from
 * the second press.
 */
package com.lanmevio.util;

import android.app.Activity;

import com.solvino.market.appcommon.view.ToastUtil;

/**
 * Press back twice within two seconds to leave the app.
 */
public class ExitHelper {

    private static final long EXIT_INTERVAL = 2000;

    private static long lastBackTime;

    private static boolean exiting;

    /**
     * The first press shows a hint; a second one within EXIT_INTERVAL finishes the activity.
     */
    public static void handleBackPress(Activity activity) {
        long now = System.currentTimeMillis();
        // Example: presses at 10000 and 11500 ms are 1500 apart, inside the interval, so the
        // second one finishes the activity; presses 2500 ms apart only re-arm the hint.
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            ToastUtil.show(activity, "再按一次退出程序");
        } else {
            // Resetting the time means the next press after this one starts over with a hint.
            lastBackTime = 0;
            exiting = true;
            activity.finish();
        }
    }

    /**
     * Ends the process once handleBackPress has finished the activity for exit; otherwise (the
     * system destroying the activity) does nothing.
     */
    public static void killProcess() {
        if (exiting) {
            exiting = false;
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
