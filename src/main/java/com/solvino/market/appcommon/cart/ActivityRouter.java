/*
 * Lazily created singleton that launches screens through implicit Intents built from action
 * strings. startActivity2 always opens the login action and passes the caller's action as
 * fromAction. startActivityWithNext launches the given action from the Application context.
 * FLAG_ACTIVITY_NEW_TASK is set in both because Android requires it when the starting Context is
 * not an Activity.
 */
package com.solvino.market.appcommon.cart;

import android.content.Context;
import android.content.Intent;

import com.solvino.market.appcommon.Application;
import com.solvino.market.appcommon.config.ActionNames;

/**
 * 用于页面跳转
 */
public class ActivityRouter {

    private static ActivityRouter instance;

    public static synchronized ActivityRouter getInstance() {

        if (instance == null) {
            instance = new ActivityRouter();
        }
        return instance;
    }

    /**
     * 跳转到登陆页面
     */
    public void startActivity2(String action, Context context) {
        Intent intent = new Intent(ActionNames.loginIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromAction", action);
        context.startActivity(intent);
    }

    /**
     * 跳转到某个页面，并且登陆完后跳转到那个页面
     */
    public void startActivityWithNext(String action,String fromAction){
        Intent intent = new Intent(action); // 需要登陆后跳到的页面
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromAction",fromAction);
        intent.putExtra("nextAction", action); // 需要登陆后跳到的页面
        Application.getInstance().startActivity(intent);
    }
}
