/*
 * Robolectric tests of how a page that needs login is held back and then opened. When the user is
 * already logged in, Router starts the page at once. When the user is logged out, Router starts
 * only the login page, identified by its action. An SMS login against the Backend rule's server
 * then ends with the login page returning RESULT_OK and the waiting page starting with its
 * original extras. Login state lives in the LoginManager singleton, and the user id and phone
 * number live in UserPrefs, so each test sets the login flag itself before it routes.
 */
package com.solvino.market.login.task;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.market.activity.MainActivity;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.update.IAppVersionUpdateManager;
import com.solvino.market.login.R;
import com.solvino.market.login.activity.LoginActivity;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.user.activity.coupon.CouponActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginPreTaskManagerTest {

    /**
     * The rule supplies the server whose lastSmsCode returns the code it sent, so the test can log
     * in with the code the server expects.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * A "login" page opens at once for a logged-in user.
     */
    @Test
    public void loggedInUserGoesStraightToThePage() {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        Router.execute(app, "solvino://page/couponlist?index=1", null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), page.getComponent().getClassName());
        // The query parameter index=1 reaches the page as the extra "indexType", and it keeps its
        // string form "1".
        assertEquals("1", page.getStringExtra("indexType"));
    }

    /**
     * Logged out, the page waits behind the login page; logging in with the code the server
     * sends leaves the app logged in and opens the page.
     */
    @Test
    public void smsLoginHandsOverToTheWaitingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(false);
        // The update check's one manager may still hold an earlier test's dialog.
        IAppVersionUpdateManager.getInstance().reset();
        // The main page is built first so the login flow has a page to return to.
        // clearNextStartedActivities then drops whatever the main page started, so the next read
        // sees only the routed intent.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        Router.execute(app, "solvino://page/couponlist?index=1", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActionNames.loginIndex, intent.getAction());
        // Only the login page was started, so the coupon page is held back until login succeeds.
        assertNull(shadowOf(app).getNextStartedActivity());
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        TextView send = (TextView) login.findViewById(R.id.btn_get_auth_code);
        send.performClick();
        // Sending the code is asynchronous, so the looper runs until the success toast appears.
        MainLooper.idleUntil(() -> login.getString(R.string.send_msg_code_suc).equals(ShadowToast.getTextOfLatestToast()));
        // A running resend countdown shows on the button as text ending in "s)重发".
        assertTrue(send.getText().toString().endsWith("s)重发"));
        ((EditText) login.findViewById(R.id.edt_input_auth_code)).setText(backend.server.lastSmsCode("13800138000"));
        login.findViewById(R.id.btn_login).performClick();
        // The login request is also asynchronous, so the looper runs until the page finishes.
        MainLooper.idleUntil(() -> login.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(LoginManager.getInstance().isLoggedIn());
        // The id "10001" comes from the server's login answer, and the phone number is stored as
        // typed.
        assertEquals("10001", UserPrefs.getUserId());
        assertEquals("13800138000", UserPrefs.getCell(app));
        // The same "indexType" extra as in the logged-in case shows that the held-back intent was
        // replayed unchanged.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1", page.getStringExtra("indexType"));
    }
}
