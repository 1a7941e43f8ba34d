/*
 * Page router registered through the annotation under the service name "page". It changes only the
 * pre-task step, which it hands to the shared LoginPreTaskManager.
 */
package com.solvino.market.trade.dev;

import android.content.Context;

import com.solvino.market.appcommon.router.ARouterService;
import com.solvino.market.appcommon.router.RouterPageInfo;
import com.solvino.market.appcommon.router.RouterResult;
import com.solvino.market.appcommon.router.RouterURL;
import com.solvino.market.login.task.LoginPreTaskManager;
import com.router.ServiceRouter;

@ServiceRouter(service = "page")
public class ActivityRouter extends ARouterService {

    /**
     * The base class keeps this context as mContext, which executePreTask later passes on.
     */
    public ActivityRouter(Context context) {
        super(context);
    }

    /**
     * Delegates the pre-task to the LoginPreTaskManager singleton, passing the context held by the
     * base class.
     */
    @Override
    protected RouterResult executePreTask(RouterURL routerURL, RouterPageInfo pageInfo, OnExecuteTaskListener listener) {
        return LoginPreTaskManager.getInstance().executePreTask(mContext, routerURL, pageInfo, listener);
    }
}
