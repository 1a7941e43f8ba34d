package com.solvino.market.trade.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.net.ApiClient;
import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.trade.R;
import com.solvino.market.trade.dialog.OrderIdentificationDialog;
import com.solvino.market.user.activity.address.MyAddressActivity;
import com.solvino.market.user.data.api.AddressApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CosmeticConfirmOrderActivityTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Two kilos of apples from the delivering shop 101, through the page's route, for the user. */
    private CosmeticConfirmOrderActivity open(String userId) throws Exception {
        // The login flag and the user id are both set; the user id is the one the requests carry.
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, userId);
        // Uri.encode escapes the JSON's quotes, braces and commas so the list survives as one
        // query value.
        Router.execute(app, "solvino://page/cosmeticOrderConfirm?shopId=101&list="
                + Uri.encode("[{\"itemId\":\"I1001\",\"shopId\":101,\"count\":2}]"), null);
        final CosmeticConfirmOrderActivity activity = Robolectric.buildActivity(CosmeticConfirmOrderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The preview request runs on io threads; the empty view is hidden only once its answer
        // has been shown.
        MainLooper.idleUntil(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.GONE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void previewIsPricedAndACertifiedUserSubmitsTheOrderToPay() throws Exception {
        final CosmeticConfirmOrderActivity activity = open("10001");
        assertEquals("Lin Xiao(女士)", text(activity, R.id.tv_name));
        assertTrue(text(activity, R.id.tv_address).startsWith("90 West Lake Road"));
        // The total shown, ¥30.80, must reappear as totalFinalPrice "30.80" in the pay intent
        // below.
        assertEquals("¥30.80", text(activity, R.id.tv_bottom_total));
        assertEquals("提交订单", text(activity, R.id.tv_commit));

        // The prices are checked against a fresh preview first; user 10001 is certified (userType "3").
        activity.findViewById(R.id.tv_commit).performClick();
        // peek leaves the intent in place, so getNextStartedActivity on the next line still
        // returns it.
        MainLooper.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionNames.payIndex, pay.getAction());
        assertTrue(pay.getStringExtra("orderId").startsWith("O"));
        assertEquals("30.80", pay.getStringExtra("totalFinalPrice"));
    }

    @Test
    public void aUserNotYetCertifiedIsSentToIdentificationInsteadOfSubmitting() throws Exception {
        // A phone never seen before gives a new user who is not certified yet.
        String userId = backend.newUser("13900002222");
        HashMap<String, String> address = new HashMap<>();
        address.put("u", userId);
        address.put("name", "Wang");
        address.put("cell", "13900002222");
        address.put("locationAddress", "90 West Lake Road");
        address.put("latitude", "30.2750");
        address.put("longitude", "120.1560");
        // The address is added and waited for before the page opens, so the preview has an address
        // to use.
        ApiClient.createService(AddressApi.class).addAddress(address).toBlocking().first();

        CosmeticConfirmOrderActivity activity = open(userId);
        activity.findViewById(R.id.tv_commit).performClick();
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof OrderIdentificationDialog);
        // Nothing was started: the identification dialog takes the place of submitting.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void addressChosenInTheAddressListIsShownOnTheOrder() throws Exception {
        CosmeticConfirmOrderActivity activity = open("10001");
        activity.findViewById(R.id.order_confirm_address_card).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("ls.takeout.address", request.intent.getAction());
        // The address request is an implicit action, so resolving it through the package manager
        // checks that the manifest maps it to MyAddressActivity.
        ResolveInfo page = app.getPackageManager().resolveActivity(request.intent, 0);
        assertEquals(MyAddressActivity.class.getName(), page.activityInfo.name);

        final MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class,
                new Intent(request.intent).setClassName(app, page.activityInfo.name)).setup().get();
        final RecyclerView list = (RecyclerView) addresses.findViewById(com.solvino.market.user.R.id.swipe_target);
        MainLooper.idleUntil(() -> list.getChildCount() > 0);
        // Tapping the first row's content picks that address and finishes the list with RESULT_OK.
        list.getChildAt(0).findViewById(com.solvino.market.user.R.id.layout_content).performClick();
        MainLooper.idleUntil(addresses::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());

        // Hands the list's result intent back to the order page, as the system would when the list
        // closes.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_confirm_address_card).getVisibility());
        assertEquals("Lin Xiao(女士)", text(activity, R.id.tv_name));
    }
}
