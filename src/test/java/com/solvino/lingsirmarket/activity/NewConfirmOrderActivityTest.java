/*
 * Confirms an order for cart goods the way the cart hands it on: a JSON list of ShopCartItem, a
 * merchant id and an order type. The first test checks the priced total and the delivery address,
 * then submits. Submitting starts payment with the new order's id and total, closes the page and
 * removes the goods from ShopCartManager. The second test stops the server so the first load
 * fails. It then restarts the server and picks an address through MyAddressActivity, feeding that
 * result back by hand, and the order loads with the chosen address.
 */
package com.solvino.lingsirmarket.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanmevio.net.ApiClient;
import com.platform.helper.UserPrefs;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.ShownText;
import com.solvino.market.user.activity.address.MyAddressActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewConfirmOrderActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void confirmedCartOrderIsPricedWithDeliveryAndSubmittingItPaysAndEmptiesTheCart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A user id is set so the page acts for a logged-in user.
        UserPrefs.setUserId(app, "10001");
        ShopCartItem apples = new ShopCartItem();
        apples.itemId = "I1001";
        apples.shopId = "101";
        // The apples go into the shared cart so that submitting can be seen to remove them at the
        // end.
        ShopCartManager.getInstance().addItemCount(apples, 2, app);
        // The count is set on the item separately so the JSON in the list extra carries 2; the
        // cart itself got its 2 from addItemCount.
        apples.count = 2;
        // what the cart hands on when a shop is settled
        Intent intent = new Intent(app, NewConfirmOrderActivity.class)
                .putExtra("list", GsonUtil.GsonString(Collections.singletonList(apples)))
                .putExtra("mchId", "M101").putExtra("orderType", "0");
        NewConfirmOrderActivity page = Robolectric.buildActivity(NewConfirmOrderActivity.class, intent).setup().get();
        final TextView total = page.findViewById(R.id.tv_bottom_total);
        // 2 × ¥12.90 = ¥25.80 of goods, so the total of ¥30.80 leaves ¥5.00 for delivery.
        MainLooper.idleUntil(() -> total.getText().toString().endsWith("¥30.80"));
        assertTrue(ShownText.of(page), ShownText.of(page).contains("90 West Lake Road"));

        page.findViewById(R.id.tv_commit).performClick();
        MainLooper.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pay = shadowOf(app).getNextStartedActivity();
        // Payment is started by action, not by class.
        assertEquals("ls.pay.index", pay.getAction());
        assertTrue(pay.getStringExtra("orderId").startsWith("O"));
        // The total is handed on as plain digits with no currency sign and matches the shown
        // ¥30.80.
        assertEquals("30.80", pay.getStringExtra("totalFinalPrice"));
        assertTrue(page.isFinishing());
        // A submitted order takes its goods out of the cart.
        assertNull(ShopCartManager.getInstance().getShopCartItem("I1001", "101", app));
    }

    // an address picked while the order has not loaded loads the order with that address
    @Test
    public void addressPickedBeforeTheOrderLoadedLoadsTheOrderWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs.setUserId(app, "10001");
        ShopCartItem apples = new ShopCartItem();
        apples.itemId = "I1001";
        apples.shopId = "101";
        // Unlike the first test, the apples stay out of the cart and appear only in the list
        // extra.
        apples.count = 2;
        Intent intent = new Intent(app, NewConfirmOrderActivity.class)
                .putExtra("list", GsonUtil.GsonString(Collections.singletonList(apples)))
                .putExtra("mchId", "M101").putExtra("orderType", "0");
        // With the server stopped, the page's first load fails while the page is being built.
        backend.server.stop();
        NewConfirmOrderActivity page = Robolectric.buildActivity(NewConfirmOrderActivity.class, intent).setup().get();
        // The toast marks that the failed load has been handled; the server must not come back
        // before then.
        MainLooper.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The restarted server's address is given to ApiClient so that later requests reach it.
        ApiClient.baseUrl = backend.server.start();

        page.findViewById(R.id.tv_commit).performClick();
        // With no order loaded, commit shows a dialog, and its OK button goes on to pick an
        // address.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The address picker is started for a result, so the request keeps the intent needed to
        // route the answer back.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        // The picker is built from a copy of the request that carries the class the request
        // resolves to, so it gets the same extras the page sent.
        final MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class,
                new Intent(request.intent).setClassName(app, app.getPackageManager().resolveActivity(request.intent, 0).activityInfo.name))
                .setup().get();
        final RecyclerView list = addresses.findViewById(com.solvino.market.user.R.id.swipe_target);
        MainLooper.idleUntil(() -> list.getChildCount() > 0);
        // Tapping an address row picks it, and the picker then sets its result and finishes.
        list.getChildAt(0).findViewById(com.solvino.market.user.R.id.layout_content).performClick();
        MainLooper.idleUntil(addresses::isFinishing);
        // Robolectric does not deliver results between pages built separately, so the picker's
        // result code and intent are passed to the order page by hand.
        shadowOf(page).receiveResult(request.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        final TextView total = page.findViewById(R.id.tv_bottom_total);
        // The same total as the first test shows that the order loaded in full once the address
        // arrived.
        MainLooper.idleUntil(() -> total.getText().toString().endsWith("¥30.80"));
        assertTrue(ShownText.of(page), ShownText.of(page).contains("90 West Lake Road"));
    }
}
