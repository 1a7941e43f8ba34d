/*
 * Robolectric tests of the order detail screen, opened through its route against the Backend rule.
 * open logs the user in, builds the screen from the started intent and waits until the empty view
 * is hidden, which means the order has loaded. Each call to open replaces the stored controller,
 * so tests can drive the most recent screen's lifecycle. The tests cover paying or cancelling an
 * unpaid order, stopping the pay countdown when the screen closes, and calling the shop from a
 * finished order.
 */
package com.solvino.market.trade.activity.order;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.location.activity.NavigationActivity;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.trade.R;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the screen opened last; closedDetailStopsItsPayCountdown destroys it through
     * this field.
     */
    private ActivityController<OrderDetailActivity> controller;

    /** Opens the order's detail through its route and waits for the status card. */
    private OrderDetailActivity open(String orderId) throws Exception {
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, "10001");
        Router.execute(app, "solvino://page/orderdetail?orderId=" + orderId, null);
        controller = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(app).getNextStartedActivity());
        final OrderDetailActivity activity = controller.setup().get();
        // The empty layout becoming hidden is the sign that the order data has been shown.
        MainLooper.idleUntil(() -> activity.findViewById(R.id.layout_empty).getVisibility() == View.GONE);
        return activity;
    }

    private static String text(View root, int card, int id) {
        // Lookups are scoped to a card because different cards reuse ids such as tv_title.
        return ((TextView) root.findViewById(card).findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidOrderGoesToPaymentOrIsCancelled() throws Exception {
        // Creates a fresh unpaid order on the backend and returns its id.
        String orderId = backend.placeOrder();
        OrderDetailActivity detail = open(orderId);
        View root = detail.getWindow().getDecorView();
        assertEquals("Waiting for payment", text(root, R.id.order_detail_status_card, R.id.tv_title));
        // The notice of an unpaid order counts down the time left to pay.
        assertTrue(text(root, R.id.order_detail_status_card, R.id.tv_notice).startsWith("剩余支付时间："));
        assertEquals("12 Hefang Street", text(root, R.id.order_detail_dispatch_card, R.id.tv_delivery_address));
        assertEquals("¥16.00", text(root, R.id.layout_money_and_discount, R.id.tv_real_pay));

        detail.findViewById(R.id.tv_delivery_address).performClick();
        // Tapping the delivery address opens navigation.
        assertEquals(NavigationActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.btn_right).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActionNames.payIndex, pay.getAction());
        assertEquals(orderId, pay.getStringExtra("orderId"));
        // Paying starts the pay action with this order's id and closes the detail screen.
        assertTrue(detail.isFinishing());

        // Reopened because the previous screen has finished.
        final OrderDetailActivity again = open(orderId);
        again.findViewById(R.id.btn_left).performClick();
        // Cancelling asks for confirmation first; on success the screen closes and shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        MainLooper.idleUntil(again::isFinishing);
        assertEquals(app.getString(R.string.cancel_suc), ShadowToast.getTextOfLatestToast());
        // A third open reloads the order, which now shows its cancelled status.
        assertEquals("Cancelled by you", text(open(orderId).getWindow().getDecorView(), R.id.order_detail_status_card, R.id.tv_title));
    }

    @Test
    public void closedDetailStopsItsPayCountdown() throws Exception {
        OrderDetailActivity detail = open(backend.placeOrder());
        TextView notice = (TextView) detail.findViewById(R.id.order_detail_status_card).findViewById(R.id.tv_notice);
        // One second of run time lets the countdown update before its text is captured.
        MainLooper.idleFor(1000);
        String shown = notice.getText().toString();
        controller.pause().stop().destroy();
        MainLooper.idleFor(3000);
        // Three more seconds after destroy leave the text unchanged, which shows the countdown
        // stopped updating the view.
        assertEquals(shown, notice.getText().toString());
    }

    @Test
    public void finishedDeliveryShowsWhereItWentAndTheShopCanBeCalled() throws Exception {
        // A fixed order id that the backend serves as a finished delivery.
        OrderDetailActivity detail = open("O20240501001");
        View root = detail.getWindow().getDecorView();
        assertEquals("已完成", text(root, R.id.order_detail_status_card, R.id.tv_title));
        assertEquals("90 West Lake Road Building 3, Room 502", text(root, R.id.order_detail_dispatch_card, R.id.tv_delivery_address));
        assertEquals("Lin Xiao", text(root, R.id.order_detail_dispatch_card, R.id.tv_username));

        detail.findViewById(R.id.tv_shop_contact).performClick();
        // The contact tap asks for confirmation before dialing; the dial intent only fills in the
        // shop's number and places no call.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88000101", dial.getDataString());
    }
}
