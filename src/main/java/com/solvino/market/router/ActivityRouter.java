/*
 * Router service registered under the name page; it differs from the base ARouterService only in
 * running the login pre-task check before a page opens.
 */
package com.solvino.market.router;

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

    /**
     * Delegates to the LoginPreTaskManager singleton with the base class's context, passing the
     * listener through unchanged and returning its result.
     */
    @Override
    protected RouterResult executePreTask(RouterURL url, RouterPageInfo info, OnExecuteTaskListener listener) {
        return LoginPreTaskManager.getInstance().executePreTask(mContext, url, info, listener);
    }
}
