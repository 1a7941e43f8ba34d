/*
 * Ends the local session: it clears the stored cookies, resets the saved user fields, marks the
 * user logged out, and then posts a LoginEvent so subscribers can react.
 */
package com.solvino.market.user.session;

import android.content.Context;

import com.solvino.market.appcommon.utils.PersistentCookieStoreForOkhttp3;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.user.event.LoginEvent;
import com.platform.helper.UserPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * 清除会话信息工具类
 */
public class LogoutHelper {

    /**
     * 清除cookie和用户缓存信息，并发出登录状态事件
     */
    public static void logout(Context context) {
        PersistentCookieStoreForOkhttp3.getInstace(context).removeAll();

        //重置信息
        UserPrefs.setCell(context,"");
        UserPrefs.setUserId(context,"");
        UserPrefs.setAccountNo(context,"");
        UserPrefs.setOpenId(context,"");
        UserPrefs.setLoginId(context, "");
        LoginManager.getInstance().setLoggedIn(false);

        // Posted last, so a subscriber already sees the reset prefs and the logged-out flag when
        // it runs.
        EventBus.getDefault().post(new LoginEvent());
    }
}
