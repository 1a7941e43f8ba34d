/*
 * Builds a standalone OrderItemView for a given status and refund flag. A selection listener
 * records the "action" extra of each intent the row reports. check() then reads the status label,
 * the hidden cancel button and the active button, and clicks the active button when it is shown. A
 * second test populates one view twice, to check that the second order's state replaces the
 * first's.
 */
package com.solvino.market.trade.view.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.market.trade.R;
import com.solvino.market.trade.model.OrderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The row's status label, its buttons and the action each button reports, per order status. */
@RunWith(RobolectricTestRunner.class)
public class OrderItemViewTest {

    /**
     * Every row built in a test shares this list. check() clears it before clicking, so
     * actions.get(0) is the action from that click.
     */
    private final List<String> actions = new ArrayList<>();

    private OrderItemView row(int status, int refundFlag) {
        OrderItemView view = new OrderItemView(RuntimeEnvironment.getApplication());
        // The listener ignores the entry and the selected flag and keeps only the action string
        // carried by the intent.
        view.setSelectionListener(new SelectionListener<OrderItem>() {
            @Override
            public void onSelectionChanged(OrderItem entry, boolean selected, Intent intent) {
                actions.add(intent.getStringExtra("action"));
            }
        });
        OrderItem item = new OrderItem();
        item.status = status;
        item.refundFlag = refundFlag;
        // statusTip is what the status label shows. A per-status value such as "tip2" or "tip4"
        // proves that the label came from this item.
        item.statusTip = "tip" + status;
        view.populate(item);
        return view;
    }

    /**
     * The status label, the cancel button (gone), and the active button: gone when text is null,
     * else showing text and reporting action.
     */
    private void check(int status, int refundFlag, String text, String action) {
        OrderItemView view = row(status, refundFlag);
        TextView activeButton = (TextView) view.findViewById(R.id.btn_order_active);
        assertEquals("tip" + status, ((TextView) view.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.btn_order_cancle).getVisibility());
        assertEquals(text == null ? View.GONE : View.VISIBLE, activeButton.getVisibility());
        // Cleared after building the row, so nothing from earlier rows is left before the click.
        actions.clear();
        if (text != null) {
            assertEquals(text, activeButton.getText().toString());
            activeButton.performClick();
            assertEquals(action, actions.get(0));
        }
    }

    /** The statuses the order list test (AllOrderActivityTest) does not reach: 1, 7 and 9 are there. */
    @Test
    public void eachStatusShowsItsOwnAction() {
        // A null text means the active button must be gone and no click is tried. The two delete
        // cases also click and expect ACTION_DELETE to be reported.
        check(2, 0, null, null);
        check(4, 0, null, null);
        check(0, 0, "删除订单", OrderItemView.ACTION_DELETE);
        check(5, 1, null, null);
        check(6, 2, "删除订单", OrderItemView.ACTION_DELETE);
    }

    // A reused row drops the previous order's pay button when the new order has no action.
    @Test
    public void reusedRowHidesThePreviousOrdersButton() {
        // The row is first built for status 1, which the list test shows with a visible pay
        // button. Seeing it gone after populate with status 3 proves that populate resets
        // visibility rather than only ever showing the button.
        OrderItemView view = row(1, 0);
        OrderItem item = new OrderItem();
        item.status = 3;
        item.refundFlag = 0;
        view.populate(item);
        assertEquals(View.GONE, view.findViewById(R.id.btn_order_active).getVisibility());
    }
}
