package com.solvino.market.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.login.R;
import com.solvino.market.login.activity.LoginActivity;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.WeChat;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Rule
    public Backend backend = new Backend();
    @Rule
    public WeChat weChat = new WeChat();

    /**
     * WeChat's answer to the login screen's request, with the code for its user, goes on through
     * the app's third-party login and signs in.
     */
    @Test
    public void weChatLoginSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().login("", app);
        Intent open = shadowOf(app).getNextStartedActivity();
        open.setClassName(app, LoginActivity.class.getName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        login.findViewById(R.id.layout_wechat).performClick();
        SendAuth.Req request = new SendAuth.Req();
        request.fromBundle(shadowOf(app).getNextStartedActivity().getExtras());

        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.state = request.state;
        answer.code = weChat.server.authorize("union-wei", "Wei");
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, weChat.answer(answer)).setup().get().isFinishing());

        MainLooper.idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("union-wei", UserPrefs.getOpenId());
    }
}
