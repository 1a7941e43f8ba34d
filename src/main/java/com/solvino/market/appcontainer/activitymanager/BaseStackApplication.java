/*
 * Application that hands out the shared ActivityStack singleton, caching it on first request. It
 * initialises UrlWhitelist with itself after the base onCreate has run.
 */
package com.solvino.market.appcontainer.activitymanager;

import com.solvino.market.appcommon.Application;
import com.solvino.market.appcontainer.whitelist.UrlWhitelist;

/**
 * @function 需要使用入栈功能的路由application为此
 */
public class BaseStackApplication extends Application {

    private ActivityStack activityStack = null;

    public ActivityStack getActivityStack() {
        if (activityStack == null) {
            activityStack = ActivityStack.getInstance();
        }
        return activityStack;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UrlWhitelist.init(this);
    }
}
