package com.solvino.market.pinmoney.dev;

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
     * Pre-task handling is handed entirely to the shared LoginPreTaskManager, passing this router's
     * context, URL, page info and listener unchanged.
     */
    @Override
    protected RouterResult executePreTask(RouterURL routerURL, RouterPageInfo pageInfo, OnExecuteTaskListener lis) {
        return LoginPreTaskManager.getInstance().executePreTask(mContext, routerURL, pageInfo, lis);
    }

}
