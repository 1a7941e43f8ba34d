/*
 * Routes a parsed router URL to its page, and lets a page with a condition go through a pre-task
 * first. The path is router(), then either applyRouter() or executePreTask(). Subclasses are built
 * reflectively with a Context, and the helpers use that Context.
 */
package com.solvino.market.appcommon.router;

import android.content.Context;
import android.text.TextUtils;

public abstract class ARouterService {

    public interface OnExecuteTaskListener{
        void finish();
    }

    /**
     * The Context this service was built with. Router supplies it from execute(), and every
     * applyRouter() call passes it on to RouterUtils.
     */
    protected Context  mContext;

    public ARouterService(Context mContext) {
        this.mContext = mContext;
    }

    protected RouterResult applyRouter(RouterURL routerURL, RouterPageInfo pageInfo){
        return RouterUtils.applyRouter(mContext,routerURL,pageInfo);
    }

    /**
     * Base behaviour for conditioned pages: returns a result whose message says the pre-task
     * failed and never calls the listener, so the page is not opened. It is protected and
     * non-final, so subclasses can override it and call listener.finish() to continue.
     */
    protected RouterResult executePreTask(RouterURL routerURL, final RouterPageInfo pageInfo
            , OnExecuteTaskListener listener){
        RouterResult result = new RouterResult();
        result.message = "execute pre task fail";

        return result;
    }

    public RouterResult router(final RouterURL routerURL, final RouterPageInfo pageInfo){
        // An empty or null condition routes straight away and returns that result. Otherwise the
        // pre-task's result is returned, and routing happens later only if the listener's finish()
        // is called, so its result is not returned to the caller.
        return TextUtils.isEmpty(pageInfo.condition) ? applyRouter(routerURL,pageInfo) : executePreTask(routerURL,pageInfo,new OnExecuteTaskListener() {
            @Override
            public void finish() {
                applyRouter(routerURL,pageInfo);
            }
        });
    }

}
