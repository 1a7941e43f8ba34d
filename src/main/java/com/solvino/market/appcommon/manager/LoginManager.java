/*
 * Process-wide singleton over one stored boolean. isLoggedIn and setLoggedIn read and write it
 * through SharedPreferencesHelper. login only opens the login page and does not set the flag
 * itself.
 */
package com.solvino.market.appcommon.manager;

import android.content.Context;

import com.solvino.market.appcommon.cart.ActivityRouter;
import com.solvino.market.appcommon.utils.SharedPreferencesHelper;

/**
 * 登录状态。The flag is stored, so it survives a restart until logout clears it; the login page is
 * opened through ActivityRouter.
 */
public class LoginManager {

    private static final String KEY_LOGGED_IN = "user.logged.in";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        // Created lazily; synchronized so that two threads cannot create two instances.
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        // false is passed as the default for when the key was never saved.
        return (Boolean) SharedPreferencesHelper.getInstance().getData(KEY_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        SharedPreferencesHelper.getInstance().saveData(KEY_LOGGED_IN, loggedIn);
    }

    /**
     * 打开登录页，fromAction 随页面传入
     */
    public void login(String fromAction, Context context) {
        ActivityRouter.getInstance().startActivity2(fromAction, context);
    }
}
