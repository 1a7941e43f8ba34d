/*
 * Keeps a static reference to the activity most recently created or resumed, for code that needs a
 * current activity without being handed one. The application registers the single instance for
 * lifecycle callbacks; only create, resume and destroy update the field, the other callbacks are
 * empty.
 */
package com.solvino.market.appcommon.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the activity in front (registered by the application in onCreate).
 */
public class AppStatusTracker implements Application.ActivityLifecycleCallbacks {

    private static AppStatusTracker instance;

    /**
     * 当前处于前台（最近resume）的页面，它销毁后为null
     */
    public static Activity mCurrentActivity;

    public static synchronized AppStatusTracker getInstance() {
        if (instance == null) {
            instance = new AppStatusTracker();
        }
        return instance;
    }

    /**
     * 当前页面是否为任务栈中的最后一个
     */
    public boolean isTaskBottom() {
        // Uses isTaskRoot; false whenever no activity is current.
        return mCurrentActivity != null && mCurrentActivity.isTaskRoot();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A new activity becomes current at creation, before it is shown.
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume sets it too, so returning to an earlier activity makes that one current again.
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the current one; e.g. with A behind B,
        // destroying B leaves null until A resumes and sets itself.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }
}
