/*
 * Process-wide singleton that holds one pending router task and gates a route on the page's
 * condition. executePreTask stores the listener and URL. When the condition is "login" and the
 * user is logged in, it finishes the task at once; otherwise it opens a screen through
 * ActivityRouter, and the task stays pending until finishTask or reset is called. Only the latest
 * listener is kept, so a second call replaces one that has not finished.
 */
package com.solvino.market.login.task;

import android.content.Context;

import com.solvino.market.appcommon.cart.ActivityRouter;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.ARouterService;
import com.solvino.market.appcommon.router.RouterPageInfo;
import com.solvino.market.appcommon.router.RouterResult;
import com.solvino.market.appcommon.router.RouterURL;
import com.solvino.market.appcommon.utils.JxString;
import com.solvino.market.appcommon.utils.StringUtil;

public class LoginPreTaskManager {

    /**
     * Listener of the pending task; null means nothing is pending, which makes finishTask and
     * reset do nothing.
     */
    private ARouterService.OnExecuteTaskListener listener;
    private String url = "";

    private static LoginPreTaskManager instance;

    private LoginPreTaskManager() {

    }

    public static synchronized LoginPreTaskManager getInstance() {
        if (instance == null) {
            instance = new LoginPreTaskManager();
        }
        return instance;
    }

    public RouterResult executePreTask(Context context, RouterURL routerURL, RouterPageInfo pageInfo,
                                       ARouterService.OnExecuteTaskListener listener) {
        this.listener = listener;
        this.url = routerURL.mUrl;
        RouterResult result = new RouterResult();
        // A missing page or empty condition gives resultCode 2 with a failure message; a condition
        // other than "login" leaves resultCode unset.
        if (pageInfo != null && !StringUtil.isEmpty(pageInfo.condition)) {
            if (JxString.equals("login", pageInfo.condition)) {
                if (LoginManager.getInstance().isLoggedIn()) {
                    finishTask();
                } else {
                    // The listener stays stored, so a later finishTask call can resume the route
                    // once the opened screen is done.
                    ActivityRouter.getInstance().startActivity2("", context);
                }
                result.resultCode = 1;
            }
        } else {
            result.resultCode = 2;
            result.message = "execute pre task fail.";
        }
        return result;
    }

    /**
     * Calls the pending listener once, then clears it together with the URL, so repeated calls do
     * nothing.
     */
    public void finishTask() {
        if (listener != null) {
            listener.finish();
            listener = null;
            url = "";
        }
    }

    /**
     * Drops the pending task without calling its listener.
     */
    public void reset() {
        if (listener != null) {
            listener = null;
            url = "";
        }
    }

    public String getUrl() {
        return url;
    }
}
