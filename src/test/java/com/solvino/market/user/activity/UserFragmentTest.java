/*
 * Tests the user tab in two settings. Logged out, in the module's own screen, gated rows lead to
 * login while settings still opens. Logged in, inside the app's main screen opened by the tab
 * route, the account figures load, the avatar and balance rows open their pages, and the balance's
 * trade list shows one top-up entry. The second test then logs out through LogoutHelper and signs
 * back in through the real login page with the SMS code read from the Backend's server. It pauses
 * and resumes the main activity so the tab shows the account again.
 */
package com.solvino.market.user.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.login.activity.LoginActivity;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.user.R;
import com.solvino.market.user.activity.account.TradeListActivity;
import com.solvino.market.user.dev.MainActivity;
import com.solvino.market.user.session.LogoutHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user tab, in the app's main screen (tab index 3) and in the module's own screen (dev.MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void loggedOutTabOffersLoginAndSendsGatedRowsToIt() {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(false);
        // The stored user id is cleared along with the flag, so the tab sees neither.
        UserPrefs.setUserId(app, "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_avatar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lingpay_card).getVisibility());

        activity.findViewById(R.id.layout_my_coupon).performClick();
        assertEquals(ActionNames.loginIndex, shadowOf(activity).getNextStartedActivity().getAction());

        // Settings is not gated: with the user logged out it still opens SettingActivity directly,
        // unlike the coupon row.
        activity.findViewById(R.id.layout_my_setting).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInTabShowsTheAccountAndLogoutTurnsItBackUntilTheNextLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, "10001");
        // The tab route starts the app's main screen, a different class from the module's
        // MainActivity used in the first test.
        Router.execute(app, "solvino://tab/show?index=3", null);
        // The controller is kept, not only the activity, because the end of the test drives pause
        // and resume through it.
        ActivityController<com.solvino.market.activity.MainActivity> main = Robolectric.buildActivity(
                com.solvino.market.activity.MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        final com.solvino.market.activity.MainActivity activity = main.get();
        MainLooper.idleUntil(() -> text(activity, R.id.tv_nickname).length() > 0);
        assertEquals("138****8000", text(activity, R.id.tv_nickname));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_login).getVisibility());
        assertEquals("21张可用", text(activity, R.id.tv_my_coupon_num));
        assertEquals("¥200.00", text(activity, R.id.tv_my_balance_num));
        // The open limit is shown grouped with a comma and two decimals, so 4722 reads as
        // 4,722.00.
        assertEquals("credit card shows the open limit", "4,722.00", text(activity, R.id.tv_quota_amount));

        activity.findViewById(R.id.iv_avatar).performClick();
        assertEquals(AccountCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.layout_my_balance).performClick();
        Intent trades = shadowOf(activity).getNextStartedActivity();
        // The balance row passes the account number as the accountNo extra, and the trade list
        // built from that intent loads that account's trades.
        assertEquals("A10001", trades.getStringExtra("accountNo"));
        TradeListActivity tradeList = Robolectric.buildActivity(TradeListActivity.class, trades).setup().get();
        final RecyclerView list = (RecyclerView) tradeList.findViewById(R.id.swipe_target);
        // At least two items are awaited. findViewsWithText, which matches on contained text, must
        // then find exactly one "Top up" view among the laid-out rows.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        ArrayList<View> shown = new ArrayList<>();
        list.findViewsWithText(shown, "Top up", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());

        // Logout runs outside the activity with no wait before the checks, so the tab's views must
        // change at once, without a resume.
        LogoutHelper.logout(app);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_avatar).getVisibility());

        // signing in again through the login page loads the user when the tab shows again
        activity.findViewById(R.id.tv_login).performClick();
        // The login page is started by action, so the handling activity is resolved through the
        // package manager and set on the intent before Robolectric builds LoginActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(com.solvino.market.login.R.id.et_phone)).setText("13800138000");
        login.findViewById(com.solvino.market.login.R.id.btn_get_auth_code).performClick();
        // The code field is filled only after the send-code toast appears, and lastSmsCode reads
        // back the code sent to that number.
        MainLooper.idleUntil(() -> login.getString(com.solvino.market.login.R.string.send_msg_code_suc).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(com.solvino.market.login.R.id.edt_input_auth_code)).setText(backend.server.lastSmsCode("13800138000"));
        login.findViewById(com.solvino.market.login.R.id.btn_login).performClick();
        MainLooper.idleUntil(() -> login.isFinishing());
        // Pause then resume acts as the return to the main screen after the login page finishes.
        // The test then waits for the nickname to show again before comparing the reloaded
        // figures.
        main.pause().resume();
        MainLooper.idleUntil(() -> activity.findViewById(R.id.tv_nickname).getVisibility() == View.VISIBLE);
        assertEquals("138****8000", text(activity, R.id.tv_nickname));
        assertEquals("21张可用", text(activity, R.id.tv_my_coupon_num));
        assertEquals("¥200.00", text(activity, R.id.tv_my_balance_num));
    }
}
