/*
 * Signs in with WeChat from the user tab of the main screen, using two test servers. The Backend
 * rule answers the app's API, and the WeChat rule issues authorization codes and wraps answers
 * into intents for WXEntryActivity. The first sign-in, by a WeChat user the backend does not know,
 * goes through phone binding: a wrong SMS code is refused and the right one completes sign-in.
 * After logging out in settings, a second sign-in by the same WeChat user skips binding and
 * restores the same user id. weChatLogin holds the steps both sign-ins share.
 */
package com.solvino.market.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.market.activity.MainActivity;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.login.R;
import com.solvino.market.login.activity.BindPhoneActivity;
import com.solvino.market.login.activity.LoginActivity;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.WeChat;
import com.solvino.market.user.activity.SettingActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Rule
    public Backend backend = new Backend();
    @Rule
    public WeChat weChat = new WeChat();

    /**
     * From the user tab, a WeChat user the backend doesn't know goes through the bind-phone screen
     * (a wrong code refused, the right one signs in); after logging out in settings, the same
     * WeChat user signs in straight away as that phone's user.
     */
    @Test
    public void newWeChatUserBindsAPhoneThenSignsInStraightAway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts logged out with an empty user id, so the tab offers login and any stored id later
        // comes from the sign-in.
        LoginManager.getInstance().setLoggedIn(false);
        UserPrefs.setUserId(app, "");
        Router.execute(app, "solvino://tab/show?index=3", null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        MainActivity activity = main.get();
        // Clears the intents started during setup, so the next started intent read later is one
        // the test triggered.
        shadowOf(app).clearNextStartedActivities();

        LoginActivity login = weChatLogin(activity);
        Intent bindIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900139000");
        bind.findViewById(R.id.btn_get_auth_code).performClick();
        MainLooper.idleUntil(() -> bind.getString(R.string.send_msg_code_suc).equals(ShadowToast.getTextOfLatestToast()));
        String code = backend.server.lastSmsCode("13900139000");
        EditText codeInput = (EditText) bind.findViewById(R.id.edt_input_auth_code);
        // Types a code sure to differ from the real one: 1111 if the server sent 0000, else 0000.
        codeInput.setText(code.equals("0000") ? "1111" : "0000");
        bind.findViewById(R.id.btn_ensure).performClick();
        MainLooper.idleUntil(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        codeInput.setText(code);
        bind.findViewById(R.id.btn_ensure).performClick();
        MainLooper.idleUntil(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The bind page's result is handed to the login page by hand, because activities built by
        // Robolectric are not linked to each other.
        shadowOf(login).receiveResult(bindIntent, shadowOf(bind).getResultCode(), null);
        assertTrue(login.isFinishing());
        // Resuming the main screen makes the user tab show the signed-in user, whose nickname is
        // the bound phone 13900139000 masked to its first three and last four digits.
        main.pause().resume();
        MainLooper.idleUntil(() -> "139****9000".equals(text(activity, com.solvino.market.user.R.id.tv_nickname)));
        String userId = UserPrefs.getUserId();

        activity.findViewById(com.solvino.market.user.R.id.layout_my_setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        setting.findViewById(com.solvino.market.user.R.id.btn_log_out).performClick();
        ArrayList<View> items = new ArrayList<>();
        // Several views in the log-out dialog may contain the text, so only those whose whole text
        // equals it are clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, "退出", View.FIND_VIEWS_WITH_TEXT);
        for (View item : items) {
            if ("退出".equals(text(item))) {
                item.performClick();
            }
        }
        assertEquals("", UserPrefs.getUserId());

        LoginActivity again = weChatLogin(activity);
        MainLooper.idleUntil(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // For a WeChat user who is already bound, the login page finishes without starting the
        // bind page, and the stored user id matches the one bound before.
        assertNull("no bind-phone screen", shadowOf(again).getNextStartedActivity());
        assertEquals(userId, UserPrefs.getUserId());
        main.pause().resume();
        MainLooper.idleUntil(() -> "139****9000".equals(text(activity, com.solvino.market.user.R.id.tv_nickname)));
    }

    /** Taps login on the user tab, then WeChat, and hands WeChat's answer for its user to the app. */
    private LoginActivity weChatLogin(MainActivity activity) throws Exception {
        activity.findViewById(com.solvino.market.user.R.id.tv_login).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Points the intent at LoginActivity by class, so it is built directly whatever the tap
        // resolved to.
        open.setClassName(activity, LoginActivity.class.getName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        login.findViewById(R.id.layout_wechat).performClick();
        SendAuth.Req request = new SendAuth.Req();
        // Reads back the request the app sent to WeChat from the started intent's extras, so its
        // state can be echoed in the answer.
        request.fromBundle(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras());

        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.state = request.state;
        // The WeChat test server issues a code for the given union id and nickname. The open id
        // checked below must then equal that union id.
        answer.code = weChat.server.authorize("union-wei", "Wei");
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, weChat.answer(answer)).setup().get().isFinishing());
        // Either outcome ends the wait: the login page finishes for a known user, or it starts the
        // bind page for a new one.
        MainLooper.idleUntil(() -> login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("union-wei", UserPrefs.getOpenId());
        return login;
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
