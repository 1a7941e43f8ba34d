/*
 * Tests the settings page, always opened through its route by openFromRoute. It covers the cache
 * size and version labels with cache clearing, the logout sheet that ends the session, and, with
 * LogUtil.isDebug on, the server-address dialog that sets ApiClient.baseUrl and logs out. Tests
 * change two static values, ApiClient.baseUrl and LogUtil.isDebug, so restore() puts them back
 * after each test. logIn and loggedOut set up and check the session through LoginManager and
 * UserPrefs.
 */
package com.solvino.market.user.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmevio.net.ApiClient;
import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.user.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * JUnit 4 creates a new test instance before each test method, so this holds the base URL as
     * it stood before that test changed it.
     */
    private final String savedBaseUrl = ApiClient.baseUrl;

    @After
    public void restore() {
        ApiClient.baseUrl = savedBaseUrl;
        // isDebug goes back to false rather than to a saved value, so it ends false even if it was
        // true when the test began.
        LogUtil.isDebug = false;
    }

    static SettingActivity openFromRoute() {
        Application app = RuntimeEnvironment.getApplication();
        Router.execute(app, "solvino://page/setting", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    static void logIn() {
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(RuntimeEnvironment.getApplication(), "10001");
    }

    /**
     * Logged out means both that the login flag is false and that the stored user id is empty.
     * Either one alone does not count.
     */
    static boolean loggedOut() {
        return !LoginManager.getInstance().isLoggedIn() && UserPrefs.getUserId().isEmpty();
    }

    @Test
    public void showsVersionAndCacheSizeAndClearsTheCache() throws Exception {
        // A 4096-byte file in the cache dir makes the shown size start above 0KB. After clearing,
        // the label must read 0KB and the file must be gone.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // The user is logged out here, so this same screen also shows that the logout button is
        // hidden.
        LoginManager.getInstance().setLoggedIn(false);
        final SettingActivity activity = openFromRoute();
        final TextView cacheSize = (TextView) activity.findViewById(R.id.tv_cache_size);
        assertNotEquals("0KB", cacheSize.getText().toString());
        final TextView version = (TextView) activity.findViewById(R.id.tv_app_version);
        // The version label is awaited until it is non-empty before its text is compared.
        MainLooper.idleUntil(() -> version.getText().length() > 0);
        assertEquals("server's latest is this version", "已是最新版本", version.getText().toString());
        assertEquals("logout is offered only to a logged-in user",
                View.GONE, activity.findViewById(R.id.btn_log_out).getVisibility());

        activity.findViewById(R.id.layout_clear_cache).performClick();
        MainLooper.idleUntil(() -> "0KB".equals(cacheSize.getText().toString()));
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void logoutSheetEndsTheSession() {
        logIn();
        SettingActivity activity = openFromRoute();
        View logout = activity.findViewById(R.id.btn_log_out);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ArrayList<View> items = new ArrayList<>();
        // findViewsWithText matches on contained text, so other entries whose text includes the
        // label can be collected too. The loop clicks only the view whose text equals it exactly.
        sheet.getWindow().getDecorView().findViewsWithText(items, "退出", View.FIND_VIEWS_WITH_TEXT);
        for (View item : items) {
            if ("退出".equals(((TextView) item).getText().toString())) {
                item.performClick();
            }
        }

        // No wait comes before these checks, so the test expects the logout and the finish to
        // happen within the click.
        assertTrue(loggedOut());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverAddressSettingSetsTheBaseUrlAndEndsTheSession() {
        // Debug mode is switched on before the page is built, because the address row's visibility
        // is asserted right after creation.
        LogUtil.isDebug = true;
        logIn();
        SettingActivity activity = openFromRoute();
        View switchIp = activity.findViewById(R.id.layout_switch_ip);
        assertEquals(View.VISIBLE, switchIp.getVisibility());

        switchIp.performClick();
        // Fragment transactions are committed on the looper, so 100 ms of idling lets the dialog
        // attach before it is looked up by the "switchIp" tag.
        MainLooper.idleFor(100);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("switchIp");
        View content = dialog.getView();
        ((EditText) content.findViewById(R.id.et_custom)).setText("http://localhost:8123/supfront/");
        content.findViewById(R.id.v_confirm).performClick();

        // The typed text becomes the base URL verbatim, trailing slash included, and changing
        // servers also ends the session.
        assertEquals("http://localhost:8123/supfront/", ApiClient.baseUrl);
        assertTrue(loggedOut());
    }
}
