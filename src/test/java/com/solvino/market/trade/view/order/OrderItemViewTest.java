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

    private final List<String> actions = new ArrayList<>();

    private OrderItemView row(int status, int refundFlag) {
        OrderItemView view = new OrderItemView(RuntimeEnvironment.getApplication());
        view.setSelectionListener(new SelectionListener<OrderItem>() {
            @Override
            public void onSelectionChanged(OrderItem entry, boolean selected, Intent intent) {
                actions.add(intent.getStringExtra("action"));
            }
        });
        OrderItem item = new OrderItem();
        item.status = status;
        item.refundFlag = refundFlag;
        item.statusTip = "tip" + status;
        item.amount = 1250;
        view.populate(item);
        return view;
    }

    /** Label, cancel button visibility, active button visibility and text, and its action. */
    private void check(int status, int refundFlag, String label, int cancel, int active, String text, String action) {
        OrderItemView view = row(status, refundFlag);
        TextView activeButton = (TextView) view.findViewById(R.id.btn_order_active);
        assertEquals(label, ((TextView) view.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("¥12.50", ((TextView) view.findViewById(R.id.tv_order_total_price)).getText().toString());
        assertEquals(cancel, view.findViewById(R.id.btn_order_cancle).getVisibility());
        assertEquals(active, activeButton.getVisibility());
        actions.clear();
        if (active == View.VISIBLE) {
            assertEquals(text, activeButton.getText().toString());
            activeButton.performClick();
            assertEquals(action, actions.get(0));
        }
    }

    @Test
    public void eachStatusShowsItsOwnAction() {
        check(1, 0, "tip1", View.VISIBLE, View.VISIBLE, "立即付款", OrderItemView.ACTION_PAY);
        check(2, 0, "tip2", View.GONE, View.GONE, null, null);
        check(4, 0, "tip4", View.GONE, View.GONE, null, null);
        check(7, 0, "tip7", View.GONE, View.VISIBLE, "确认收货", OrderItemView.ACTION_RECEIVE_GOOD);
        check(0, 0, "tip0", View.GONE, View.VISIBLE, "删除订单", OrderItemView.ACTION_DELETE);
        check(5, 1, "tip5", View.GONE, View.GONE, null, null);
        check(6, 2, "tip6", View.GONE, View.VISIBLE, "删除订单", OrderItemView.ACTION_DELETE);
        for (int done = 8; done <= 10; done++) {
            check(done, 0, "已完成", View.GONE, View.VISIBLE, "删除订单", OrderItemView.ACTION_DELETE);
        }
    }

    @Test
    public void unpaidOrderCanBeCancelledAndTheRowOpensTheDetail() {
        OrderItemView view = row(1, 0);
        view.findViewById(R.id.btn_order_cancle).performClick();
        view.performClick();
        assertEquals(OrderItemView.ACTION_CANCEL, actions.get(0));
        assertEquals(OrderItemView.ACTION_DETAIL, actions.get(1));
    }
}
