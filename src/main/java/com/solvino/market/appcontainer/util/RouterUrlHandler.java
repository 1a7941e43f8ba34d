/*
 * Routes HTTP-style router URLs into LABridgeActivity. With no condition the page opens at once.
 * With "login" it opens only after LoginPreTaskManager's pre-task calls finish(). Any other
 * condition logs an error and opens nothing.
 */
package com.solvino.market.appcontainer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvino.market.appcommon.router.ARouterService;
import com.solvino.market.appcommon.router.OnRouterSchemeListener;
import com.solvino.market.appcommon.router.RouterPageInfo;
import com.solvino.market.appcommon.router.RouterURL;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcontainer.business.LABridgeActivity;
import com.solvino.market.login.task.LoginPreTaskManager;

/**
 * HTTP路由寻址的时候，需要进行的特殊处理
 */
public class RouterUrlHandler implements OnRouterSchemeListener {

    private void openBridgeActivity(Context context, String url) {
        Intent intent = LABridgeActivity.getIntent(context, "", "", url);
        // A context that is not an Activity, such as an application context, has no task to start
        // into, so FLAG_ACTIVITY_NEW_TASK is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onHttpUrl(final Context context, final RouterURL routerURL, String condition) {
        if (TextUtils.isEmpty(condition)) {
            openBridgeActivity(context, routerURL.mUrl);
        } else {
            if ("login".equals(condition)) {
                RouterPageInfo routerPageInfo = new RouterPageInfo(condition);
                // Opening is deferred to the listener's finish(); if that is never called, no page
                // opens. context and routerURL are final so the anonymous listener can capture
                // them.
                LoginPreTaskManager.getInstance().executePreTask(context, routerURL, routerPageInfo, new ARouterService.OnExecuteTaskListener() {
                    @Override
                    public void finish() {
                        openBridgeActivity(context, routerURL.mUrl);
                    }
                });
            } else {
                LogUtil.e("Router  web:没有设置对应的condition规则");
            }
        }
    }
}
