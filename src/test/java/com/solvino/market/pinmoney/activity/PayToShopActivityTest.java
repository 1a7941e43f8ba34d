/*
 * Tests the pay-to-shop dialog and the result page behind it, both answered by the Backend rule as
 * user 10001. The first test builds the dialog's intent from one selected Alipay channel and an
 * order. It checks the formatted amount and the order id, then confirms and waits for the toast
 * carrying the server's refusal; the dialog must stay open. The second test starts the result page
 * through PayToShopResultActivity.start from a bare host. It waits for the shop title, checks the
 * amount paid, and checks that back navigation starts the app's main activity.
 */
package com.solvino.market.pinmoney.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.platform.data.OrderItemDO;
import com.platform.helper.UserPrefs;
import com.solvino.market.pinmoney.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.thirdpartlib.data.PayChannelDO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayToShopActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Runs before each test so every server call the pages make is made as user 10001.
     */
    @Before
    public void logIn() {
        UserPrefs.setUserId(RuntimeEnvironment.getApplication(), "10001");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void payDialogShowsTheOrderAndPassesTheServersAnswerOn() throws Exception {
        PayChannelDO alipay = new PayChannelDO();
        alipay.channelNo = "ALIPAY";
        alipay.channelTitle = "Alipay";
        alipay.channelType = 2;
        alipay.isSelect = true;
        // The channels go in as an ArrayList extra holding a single entry, already marked
        // selected.
        ArrayList<PayChannelDO> channels = new ArrayList<>();
        channels.add(alipay);
        OrderItemDO order = new OrderItemDO();
        order.orderId = "O20240501001";
        // The amount is a string. The dialog prefixes it with "¥", so "42.30" is shown as
        // "¥42.30".
        order.amount = "42.30";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayToShopActivity.class)
                .putExtra("channels", channels).putExtra("orderItemDO", order);

        Activity dialog = Robolectric.buildActivity(PayToShopActivity.class, intent).setup().get();
        assertEquals("¥42.30", text(dialog.getWindow().getDecorView(), R.id.tv_pay_money));
        assertEquals("O20240501001", text(dialog.getWindow().getDecorView(), R.id.tv_order_id));
        dialog.findViewById(R.id.btn_ensure).performClick();
        // The refusal arrives asynchronously, so the test polls until any toast exists and then
        // checks its text.
        MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This order is not waiting for payment", ShadowToast.getTextOfLatestToast());
        // A refused payment leaves the dialog open, so the user can retry or cancel.
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void paidOrderShowsShopAndAmountAndLeavesForTheHomeTab() throws Exception {
        // A plain Activity serves only as the context for start(), so the intent that start()
        // builds can be captured.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayToShopResultActivity.start(host, "O20240501001");
        final PayToShopResultActivity result = Robolectric.buildActivity(PayToShopResultActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final View shown = result.getWindow().getDecorView();
        // The shop title is loaded from the server, so its appearance marks the order data as
        // shown before the amount is read.
        MainLooper.idleUntil(() -> text(shown, R.id.tv_shop_title).equals("Greenleaf Market"));
        assertEquals("42.30", text(shown, R.id.tv_real_pay));
        // The main activity is compared by class name string rather than by class literal.
        result.onBackPressed();
        assertEquals("com.solvino.market.activity.MainActivity",
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
