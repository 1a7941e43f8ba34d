/*
 * Static helpers that start activities from any Context and finish activities without duplicate
 * calls.
 */
package com.lanmevio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

    /**
     * A context that is not an Activity starts the intent in a new task.
     */
    public static void startActivity(Context context, Intent intent) {
        // A non-Activity context cannot start an activity in a task of its own, so it needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity keeps the new one in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityByClass(Context context, Class<?> activityClass) {
        startActivity(context, new Intent(context, activityClass));
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void finish(Activity activity) {
        // A null activity, or one already finishing, is skipped, so repeated calls do nothing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
