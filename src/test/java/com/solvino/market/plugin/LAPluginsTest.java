package com.solvino.market.plugin;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.platform.helper.UserPrefs;
import com.solvino.lingsirmarket.activity.NewConfirmOrderActivity;
import com.solvino.market.activity.MainActivity;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcontainer.business.LABridgeActivity;
import com.solvino.market.appcontainer.business.LACommandManager;
import com.solvino.market.testing.Backend;
import com.solvino.market.thirdpartlib.share.ShareActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The commands web pages send to the app's own plug-ins, registered as the main page registers them. */
@RunWith(RobolectricTestRunner.class)
public class LAPluginsTest {

    /**
     * Prefix of the URL the bridge loads to answer a command; answer cuts it and the final ')'
     * away to leave the JSON argument.
     */
    private static final String CALLBACK = "javascript:window.WinJSBridge.callback(";

    @Rule
    public Backend backend = new Backend();

    private LABridgeActivity page;

    @Before
    public void openWebPageAfterTheMainPage() {
        // Building the main page first registers the plug-ins the way the running app does, before
        // the bridge page that receives the commands exists.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = LABridgeActivity.getIntent(RuntimeEnvironment.getApplication(), null, null, "http://localhost/act.html");
        page = Robolectric.buildActivity(LABridgeActivity.class, intent).setup().get();
    }

    private void send(String plugin, String handName, String params) {
        // params is pasted into the JSON unquoted, so it must already be a JSON value such as "{}"
        // or an object with escaped quotes.
        LACommandManager.getInstance().executeCommand(page, "winbridge://{\"plugin\":\"" + plugin + "\",\"handName\":\""
                + handName + "\",\"callbackId\":\"cb1\",\"responseData\":{\"params\":" + params + "}}");
    }

    /** The data of the last answer the page got. */
    private JsonObject answer() {
        String js = shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(js, js.startsWith(CALLBACK));
        // For "javascript:window.WinJSBridge.callback({...})", the substring from the prefix
        // length to length minus one drops the trailing ')' and leaves the callback's object.
        JsonObject answer = new JsonParser().parse(js.substring(CALLBACK.length(), js.length() - 1)).getAsJsonObject();
        assertEquals("cb1", answer.get("callbackId").getAsString());
        return answer.getAsJsonObject("data");
    }

    @Test
    public void loginStateAndLoginPage() {
        // Clearing both the login flag and the user id makes isLogin answer 0; later, setting only
        // the user id to 10001 is enough to turn it to 1.
        LoginManager.getInstance().setLoggedIn(false);
        UserPrefs.setUserId(page, "");
        send("login", "isLogin", "{}");
        assertEquals(0, answer().get("isLogin").getAsInt());
        send("login", "login", "{}");
        // With no user, login starts the login page by its action name rather than by class.
        assertEquals(ActionNames.loginIndex, shadowOf(page).getNextStartedActivity().getAction());

        UserPrefs.setUserId(page, "10001");
        send("login", "isLogin", "{}");
        assertEquals(1, answer().get("isLogin").getAsInt());
    }

    @Test
    public void chosenCouponGoesBackInFen() {
        send("coupon", "select", "{\"couponNo\":\"UC1\",\"totalPrice\":\"30.00\",\"mchId\":\"M102\"}");
        ShadowActivity.IntentForResult choose = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ActionNames.chooseCoupon, choose.intent.getAction());
        assertEquals("30.00", choose.intent.getStringExtra("totalPrice"));
        assertEquals("M102", choose.intent.getStringExtra("mchId"));

        // The chooser hands back the amount in yuan, "5.00"; the plug-in answers in fen, so 5.00
        // becomes "500".
        shadowOf(page).receiveResult(choose.intent, Activity.RESULT_OK,
                new Intent().putExtra("couponNo", "UC2").putExtra("amount", "5.00"));
        JsonObject coupon = answer();
        assertEquals("UC2", coupon.get("couponNo").getAsString());
        assertEquals("500", coupon.get("amount").getAsString());
    }

    @Test
    public void orderAndShareOpenTheirScreens() {
        send("order", "submit", "{\"items\":[{\"itemId\":\"I1010\"}],\"mchId\":\"M102\"}");
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(NewConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("[{\"itemId\":\"I1010\"}]", order.getStringExtra("list"));

        // share answers only once ShareActivity returns its result; here RESULT_OK with no data
        // gives the success message.
        send("share", "share", "{\"title\":\"Invite\",\"desc\":\"Come\",\"link\":\"http://localhost/i\",\"imgUrl\":\"\"}");
        ShadowActivity.IntentForResult share = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertEquals("分享成功", answer().get("msg").getAsString());
    }
}
