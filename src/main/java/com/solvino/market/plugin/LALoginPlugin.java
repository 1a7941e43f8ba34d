/*
 * Answers the "login" bridge commands. isLogin reports to the page whether a user id is stored,
 * and login opens the login flow through the activity router only when LoginManager says no user
 * is logged in.
 */
package com.solvino.market.plugin;

import android.text.TextUtils;

import com.solvino.market.appcommon.cart.ActivityRouter;
import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.util.BridgeUtil;
import com.solvino.market.data.model.LoginState;
import com.solvino.market.appcommon.manager.LoginManager;
import com.platform.helper.UserPrefs;

@PluginClassAnnotation("login")
public class LALoginPlugin extends LABasePlugin {
    @PluginAnnotation(handName = "isLogin")
    public void isLogin(LACommandInfo command) {
        // An empty or null user id counts as logged out, so LoginState gets 1 or 0. The message
        // text is the same in both cases.
        boolean flag = !TextUtils.isEmpty(UserPrefs.getUserId());
        BridgeUtil.invokeCallback(mActivity.getWebView(), BridgeUtil.buildResult(command.callbackId, 0, new LoginState(flag ? 1 : 0), "已登录"));
    }

    @PluginAnnotation(handName = "login")
    public void login(LACommandInfo command) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            ActivityRouter.getInstance().startActivity2(null, mActivity);
        }
    }

    @Override
    protected void onCommand(LACommandInfo command) {

    }
}
