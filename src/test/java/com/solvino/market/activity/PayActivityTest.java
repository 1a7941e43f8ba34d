/*
 * Opens the cashier through its link for an order placed on the test backend, then follows two
 * payment paths. openCashier logs in, places the order, routes to the cashier and waits until the
 * channel rows exist; rows are found by their channel number tag. The balance path goes through a
 * pay-password setup round trip and ends on the pay-to-shop result page. The Alipay path ends in
 * the failure toast, with a dialog up and the cashier still open.
 */
package com.solvino.market.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvino.market.R;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.pinmoney.activity.PayToShopResultActivity;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cashier, opened by its link for an order user 10001 placed on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    private PayActivity openCashier() throws Exception {
        LoginManager.getInstance().setLoggedIn(true);
        String orderId = backend.placeOrder();
        Router.execute(app, "solvino://page/cashier?orderId=" + orderId, null);
        final PayActivity cashier = Robolectric.buildActivity(PayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The channels load asynchronously after setup. The wait polls the main looper until the
        // CREDIT row exists, which these tests take as the list being filled.
        MainLooper.idleUntil(() -> row(cashier, "CREDIT") != null);
        return cashier;
    }

    private static View row(Activity activity, String channelNo) {
        // Channel rows carry their channel number as the view tag; a null return means that
        // channel is not shown.
        return activity.getWindow().getDecorView().findViewWithTag(channelNo);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cashierShowsTheChannelsAndPaysFromTheBalanceOnceAPasswordIsSet() throws Exception {
        PayActivity cashier = openCashier();
        assertEquals("Corner Bakery", text(cashier.getWindow().getDecorView(), R.id.tv_shop_name));
        assertEquals("WeChat Pay", text(row(cashier, "WXPAY"), R.id.tv_title));
        assertEquals("Alipay", text(row(cashier, "ALIPAY"), R.id.tv_title));
        assertEquals("Account balance", text(row(cashier, "BALANCE"), R.id.tv_title));
        // The amount shows the order total with the yuan sign and two decimals.
        assertEquals("¥16.00", text(cashier.getWindow().getDecorView(), R.id.tv_money));

        row(cashier, "BALANCE").performClick();
        cashier.findViewById(R.id.btn_confirm_pay).performClick();
        // user 10001 has no pay password yet
        Intent setPassword = shadowOf(cashier).getNextStartedActivityForResult().intent;
        // The start is matched by its action, and the isNeedSetPassword flag tells that page it is
        // setting a first password.
        assertEquals(ActionNames.setPayPassword, setPassword.getAction());
        assertTrue(setPassword.getBooleanExtra("isNeedSetPassword", false));

        // Returning RESULT_OK lets the balance payment go ahead; the cashier finishes once it
        // returns and starts the result page.
        shadowOf(cashier).receiveResult(setPassword, Activity.RESULT_OK, null);
        MainLooper.idleUntil(cashier::isFinishing);
        assertEquals(PayToShopResultActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledAlipayLeavesTheOrderToPayAgain() throws Exception {
        PayActivity cashier = openCashier();
        row(cashier, "ALIPAY").performClick();
        cashier.findViewById(R.id.btn_confirm_pay).performClick();
        // The failure toast marks the end of the attempt. The dialog left showing and the
        // unfinished cashier mean the order can still be paid.
        MainLooper.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cashier.isFinishing());
    }
}
