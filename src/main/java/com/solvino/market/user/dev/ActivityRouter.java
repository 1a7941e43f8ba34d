/*
 * Registers the router for the "page" service, whose pre-task step hands every routed URL and its
 * page info to the shared LoginPreTaskManager.
 */
package com.solvino.market.user.dev;

import android.content.Context;

import com.solvino.market.appcommon.router.ARouterService;
import com.solvino.market.appcommon.router.RouterPageInfo;
import com.solvino.market.appcommon.router.RouterResult;
import com.solvino.market.appcommon.router.RouterURL;
import com.solvino.market.login.task.LoginPreTaskManager;
import com.router.ServiceRouter;

@ServiceRouter(service = "page")
public class ActivityRouter extends ARouterService {
    public ActivityRouter(Context context) {
        super(context);
    }

    @Override
    protected RouterResult executePreTask(RouterURL routerURL, RouterPageInfo pageInfo, OnExecuteTaskListener listener) {
        // The manager's RouterResult is returned as is; the context stored by the constructor and
        // the caller's listener are passed through unchanged.
        return LoginPreTaskManager.getInstance().executePreTask(mContext, routerURL, pageInfo, listener);
    }
}
