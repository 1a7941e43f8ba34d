/*
 * Robolectric tests of the login page's input rules and its WeChat path. Both tests go through
 * open(), which starts the page the way the app does, so the page is built from the same intent
 * and extras the app would give it.
 */
package com.solvino.market.login.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // As LoginManager.login opens it.
        LoginManager.getInstance().login("", app);
        // getNextStartedActivity removes the intent it returns, so the action check proves that
        // this login call, and not an earlier start, asked for the page.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActionNames.loginIndex, intent.getAction());
        // The intent names only an action. resolveActivity looks that action up in the merged
        // manifest, and setClassName gives buildActivity the concrete component it needs to create
        // the page.
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Sending a code asks for a phone first; login needs an 11-character phone and a 4-character
     * code; a new number clears the code.
     */
    @Test
    public void phoneAndCodeRules() {
        LoginActivity activity = open();
        EditText phone = (EditText) activity.findViewById(R.id.et_phone);
        EditText code = (EditText) activity.findViewById(R.id.edt_input_auth_code);
        View send = activity.findViewById(R.id.btn_get_auth_code);
        View login = activity.findViewById(R.id.btn_login);

        // With the phone still empty, the send button answers with a toast instead of requesting a
        // code.
        send.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits keep send disabled and the eleventh enables it, so the check is on the exact
        // length of 11.
        phone.setText("1381234567");
        assertFalse(send.isEnabled());
        phone.setText("13812345678");
        assertTrue(send.isEnabled());
        code.setText("123");
        assertFalse(login.isEnabled());
        code.setText("1234");
        assertTrue(login.isEnabled());

        // Any change to the phone text empties the code field, and that switches login off again.
        phone.setText("13812345679");
        assertEquals("", code.getText().toString());
        assertFalse(login.isEnabled());
    }

    /**
     * WeChat is not installed here: the login by WeChat ends in the SDK's answer, the page stays.
     */
    @Test
    public void weChatLoginNeedsTheWeChatApp() {
        LoginActivity activity = open();
        activity.findViewById(R.id.layout_wechat).performClick();
        assertEquals(activity.getString(R.string.third_msg_wx_client_required), ShadowToast.getTextOfLatestToast());
        // The SDK's answer is only a toast, so the page must not finish and must stay open for
        // another try.
        assertFalse(activity.isFinishing());
    }
}
