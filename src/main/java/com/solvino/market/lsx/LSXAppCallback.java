/*
 * Maps the base application's logout, login and back callbacks onto app actions.
 */
package com.solvino.market.lsx;

import android.content.Context;

import com.platform.BaseApplication;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.user.session.LogoutHelper;

/**
 * 应用回调，LSXApplication 启动时注册：
 * 服务端答 "-100" 时打开登录页，切换服务器地址后清除会话，任务栈底的页面返回时回到首页。
 */
public class LSXAppCallback implements BaseApplication.AppCallback {

    @Override
    public void onLogout(Context context) {
        LogoutHelper.logout(context);
    }

    @Override
    public void onLogin(Context context, String message) {
        // The message is not used; login always starts with an empty string.
        LoginManager.getInstance().login("", context);
    }

    @Override
    public void onBack(Context context) {
        // Routes to the tab screen with no extras.
        Router.execute(context, "solvino://tab/show", null);
    }
}
