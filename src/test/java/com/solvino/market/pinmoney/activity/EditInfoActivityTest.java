/*
 * A Robolectric test of a new user's whole path to credit. The user logs in from the user tab of
 * MainActivity, opens credit from the tab, and fills in the opening form in EditInfoActivity. A
 * first submit without a name is rejected with the server's message, and a complete submit opens
 * credit. next takes the page the app started last, resolving action-only intents through the
 * manifest, and builds it. The main page is paused and resumed after login and after opening, so
 * the tab reloads its state from the Backend server.
 */
package com.solvino.market.pinmoney.activity;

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
import com.solvino.market.login.activity.LoginActivity;
import com.solvino.market.pinmoney.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The next page the app starts, built and shown. */
    private <T extends Activity> ActivityController<T> next(Class<T> page) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Pages started by action carry no component, so it is looked up before buildActivity.
        // Pages started by class already name it.
        if (intent.getComponent() == null) {
            intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        }
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void newUserOpensCreditFromTheUserTabAndTheCreditPageShowsTheLimit() throws Exception {
        LoginManager.getInstance().setLoggedIn(false);
        // The route opens MainActivity on tab index 3. The main page's own starts are then
        // cleared, so the next intent seen is the one for the login page.
        Router.execute(app, "solvino://tab/show?index=3", null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(app).clearNextStartedActivities();
        main.get().findViewById(R.id.tv_login).performClick();
        final LoginActivity login = next(LoginActivity.class).get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900002222");
        login.findViewById(R.id.btn_get_auth_code).performClick();
        MainLooper.idleUntil(() -> login.getString(R.string.send_msg_code_suc).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.edt_input_auth_code)).setText(backend.server.lastSmsCode("13900002222"));
        login.findViewById(R.id.btn_login).performClick();
        MainLooper.idleUntil(login::isFinishing);

        // Pausing and resuming the main page makes the user tab pick up the new login.
        main.pause().resume();
        final View userTab = main.get().findViewById(R.id.lingpay_card);
        // The open-now button is added only after the tab has loaded, so the test waits for it to
        // exist.
        MainLooper.idleUntil(() -> userTab.findViewById(R.id.tv_open_now) != null);
        userTab.findViewById(R.id.tv_open_now).performClick();
        ActivityController<PinmoneyActivity> creditPage = next(PinmoneyActivity.class);
        final PinmoneyActivity credit = creditPage.get();
        MainLooper.idleUntil(() -> credit.findViewById(R.id.layout_top_unopne).getVisibility() == View.VISIBLE);
        credit.findViewById(R.id.btn_im_open).performClick();

        final EditInfoActivity page = next(EditInfoActivity.class).get();
        // The form is prefilled with the phone number used to log in.
        MainLooper.idleUntil(() -> text(page.getWindow().getDecorView(), R.id.et_phone).equals("13900002222"));
        page.findViewById(R.id.btn_submit).performClick();
        // The server's error text is shown as a toast, and the form stays open.
        MainLooper.idleUntil(() -> "Missing parameter: realName".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.et_real_name)).setText("Li Lei");
        ((EditText) page.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        page.findViewById(R.id.btn_submit).performClick();
        MainLooper.idleUntil(page::isFinishing);
        // Opening credit sets the flag in UserPrefs, and the dialog shows the initial limit of
        // 3000.00.
        assertTrue(UserPrefs.isOpenLingpay());
        assertEquals("初始额度3000.00元", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_start_limit));

        main.pause().resume();
        MainLooper.idleUntil(() -> userTab.findViewById(R.id.tv_quota_amount) != null);
        // After another resume, the tab shows the quota with a thousands separator, "3,000.00".
        assertEquals("3,000.00", text(userTab, R.id.tv_quota_amount));
        creditPage.destroy();
        // Both controllers the test built are torn down, so their pages do not carry over into
        // later tests.
        main.pause().stop().destroy();
    }
}
