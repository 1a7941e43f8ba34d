/*
 * Handles push broadcasts whose actions come from the JPush SDK and turns two of them into in-app
 * navigation. A custom message routes using its alert text. An opened notification routes using
 * the jumpUrl field of its JSON extras. Both go through openRoute, which brings a stored task to
 * the front when the process is found running, then always starts the launcher activity and hands
 * the route string to Router with a RouterUrlHandler. The launcher activity is the guide screen or
 * the main screen, chosen by a flag saved under the current version name.
 */
package com.solvino.market.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.market.activity.GuideActivity;
import com.solvino.market.activity.MainActivity;
import com.solvino.market.appcommon.config.AppConfig;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.SharedPreferencesHelper;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

import org.json.JSONObject;

import java.util.List;

/**
 * 自定义接收器
 */
public class CustomJPushReceiver extends BroadcastReceiver {
    public static String logTag = "CustomJPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();

        // Only the message-received and notification-opened actions do any work; registration,
        // notification-received, connection and any other action return without effect.
        if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            handleMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            handleNotificationOpened(context, bundle);

        } else if ("cn.jpush.android.intent.CONNECTION".equals(action)) {

        }
    }

    /**
     * The alert text of the message, not its extras, is passed on as the route string.
     */
    public void handleMessage(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String message = bundle.getString("cn.jpush.android.ALERT");
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        openRoute(context,message);
    }

    /**
     * Both branches start the launcher activity before executing the route, so the route is opened
     * after a guide or main screen has been started.
     */
    public void openRoute(Context context, String message) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);


        boolean appRunning = isAppRunning(context);
        if (appRunning) {
            LogUtil.d("应用running");

            // Uses the task id stored under taskid, falling back to 0 when none was saved;
            // MOVE_TASK_WITH_HOME puts the home screen behind that task.
            am.moveTaskToFront((Integer) SharedPreferencesHelper.getInstance().getData("taskid", 0), ActivityManager.MOVE_TASK_WITH_HOME);
            LogUtil.d("taskid---" + (Integer) SharedPreferencesHelper.getInstance().getData("taskid", 0));

            startLauncherActivity(context);

            Router.execute(context, message, new RouterUrlHandler());

        } else {
            LogUtil.d("应用没有启动 或者被回收");
            startLauncherActivity(context);
            Router.execute(context, message, new RouterUrlHandler());
        }
    }


    /**
     * Returns true only when the running process list holds an entry whose pid equals this
     * process's pid.
     */
    public boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 遍历Process, 系统内部的
        boolean isRunning = false;
        int currentPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == currentPid) {
                isRunning = true;
                break;
            }
        }
        return isRunning;

    }

    public void startLauncherActivity(Context context) {
        // The flag is keyed by the current version name and defaults to true, so a version with no
        // stored value shows GuideActivity, while a stored false shows MainActivity.
        boolean showGuidePage = (boolean) SharedPreferencesHelper.getInstance().getData(AppConfig.versionName, true);
        if (showGuidePage) {
            Intent intent = new Intent(context, GuideActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context given to a receiver is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    public void handleNotificationOpened(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // Any exception, whether from parsing the extras or from openRoute itself, is caught and
        // logged, and the notification then opens nothing.
        try {
            JSONObject jsonObject = new JSONObject(extras);
            // optString does not throw when jumpUrl is absent, so openRoute still runs with its
            // default value.
            String jumpTo = jsonObject.optString("jumpUrl");
            LogUtil.d(logTag, "jumpUrl:" + jumpTo);
            openRoute(context, jumpTo);
        } catch (Exception ex) {
            LogUtil.d(logTag, "Unexpected: extras is not a valid json");
            return;
        }
    }

}
