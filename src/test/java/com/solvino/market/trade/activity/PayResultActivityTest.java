/*
 * Launches PayResultActivity under Robolectric with only an order id extra and checks that the
 * title shows the pay-success string. It then clicks the go-to-orders button and checks two
 * things: that AllOrderActivity is started, and that the result screen finishes.
 */
package com.solvino.market.trade.activity;

import android.app.Application;
import android.content.Intent;

import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.trade.R;
import com.solvino.market.trade.activity.order.AllOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    @Test
    public void paidOrderLeadsToTheOrderList() {
        Application app = RuntimeEnvironment.getApplication();
        // The key "orderId" has to match the extra the activity reads, and no other extra is
        // supplied.
        Intent intent = new Intent(app, PayResultActivity.class).putExtra("orderId", "O1");
        PayResultActivity activity = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.pay_success), ((TitleView) activity.findViewById(R.id.title_view)).getTitleTextString());

        activity.findViewById(R.id.btn_go_order).performClick();
        assertEquals(AllOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // isFinishing turns true once finish() has been called, so the result screen does not stay
        // under the order list.
        assertTrue(activity.isFinishing());
    }
}
