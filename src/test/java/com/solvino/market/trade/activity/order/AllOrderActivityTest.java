/*
 * Tests the order list screen end to end against the Backend rule. open() logs a user in, runs the
 * ordermanage route with a state query, and builds the activity from the intent the router
 * started. The first test places an order, opens the unfinished tab and takes its row through pay,
 * detail and cancel. The second opens the all-orders tab and takes a delivered order through
 * confirm-receipt and then delete. Every change to the list is awaited with MainLooper.idleUntil
 * rather than asserted at once.
 */
package com.solvino.market.trade.activity.order;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.trade.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllOrderActivityTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The login flag and user id are set before the route runs. As the tests below show, the state
     * query picks the starting page: "1" lands on pager item 1, the unfinished tab, and "0" opens
     * the all-orders list.
     */
    private AllOrderActivity open(String state) {
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, "10001");
        Router.execute(app, "solvino://page/ordermanage?state=" + state, null);
        // The router only starts an intent. The test takes that intent from the shadow application
        // and builds the activity from it, so the extras parsed from the route reach the activity.
        return Robolectric.buildActivity(AllOrderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits until the list holds this many orders. */
    private static void idleUntilRows(final RecyclerView list, int rows) throws Exception {
        // The cast assumes the list's adapter is a BaseRecyclerAdapter, and getDataSize is read
        // again on every poll.
        MainLooper.idleUntil(() -> ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataSize() == rows);
    }

    private static void confirmDialog() {
        // This takes whichever dialog was shown most recently, so it must run right after the
        // click that opens the confirm dialog, before any other dialog appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void unfinishedTabListsTheNewOrderUntilItIsCancelled() throws Exception {
        // The order is placed before the page opens, so the first load of the unfinished tab can
        // already include it.
        String orderId = backend.placeOrder();
        AllOrderActivity activity = open("1");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_unfinished_bottom_line).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.all_order_bottom_line).getVisibility());

        // Page 1 is the unfinished tab, the same item the pager was asserted to show above.
        Fragment unfinished = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        final RecyclerView list = (RecyclerView) unfinished.getView().findViewById(R.id.swipe_target);
        // Waits until at least one row is laid out before reading child 0.
        MainLooper.idleUntil(() -> list.getChildCount() > 0);
        final View row = list.getChildAt(0);
        assertEquals("Corner Bakery", text(row, R.id.tv_shop_name));
        assertEquals("Waiting for payment", text(row, R.id.tv_order_status));
        assertEquals("¥16.00", text(row, R.id.tv_order_total_price));

        // On an unpaid order the active button starts payment, and the started intent carries the
        // same id that placeOrder returned.
        row.findViewById(R.id.btn_order_active).performClick();
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(orderId, pay.getStringExtra("orderId"));

        // A click on the row itself, rather than on one of its buttons, opens the detail screen.
        row.performClick();
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Cancel goes through a confirm dialog. Afterwards the tab holds one order, and its first
        // row changes from waiting-for-payment to on-the-way, so the cancelled order no longer
        // sits at the top of this tab.
        row.findViewById(R.id.btn_order_cancle).performClick();
        confirmDialog();
        idleUntilRows(list, 1);
        assertEquals(app.getString(R.string.cancel_succeed), ShadowToast.getTextOfLatestToast());
        MainLooper.idleUntil(() -> "On the way".equals(text(list.getChildAt(0), R.id.tv_order_status)));
    }

    @Test
    public void deliveredOrderIsConfirmedAsReceivedAndAFinishedOrderIsDeleted() throws Exception {
        // State "0" opens the all-orders list, found here on the activity itself, and the
        // Backend's data is expected to give it two orders.
        AllOrderActivity activity = open("0");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        idleUntilRows(list, 2);
        assertEquals("On the way", text(list.getChildAt(0), R.id.tv_order_status));
        // For an order on the way, the active button offers confirm-receipt instead of payment.
        assertEquals("确认收货", text(list.getChildAt(0), R.id.btn_order_active));

        list.getChildAt(0).findViewById(R.id.btn_order_active).performClick();
        confirmDialog();
        // The list is asked for again: the server now holds the order as received.
        MainLooper.idleUntil(() -> "已完成".equals(text(list.getChildAt(0), R.id.tv_order_status)));
        assertEquals(app.getString(R.string.confirm_recieve_suc), ShadowToast.getTextOfLatestToast());
        View row = list.getChildAt(0);
        // After the reload the same button reads delete, so the button's action follows the
        // order's new status.
        assertEquals("删除订单", text(row, R.id.btn_order_active));

        row.findViewById(R.id.btn_order_active).performClick();
        confirmDialog();
        // The delete toast is awaited first, then the list must shrink from two orders to one.
        MainLooper.idleUntil(() -> app.getString(R.string.delete_succeed).equals(ShadowToast.getTextOfLatestToast()));
        idleUntilRows(list, 1);
    }
}
