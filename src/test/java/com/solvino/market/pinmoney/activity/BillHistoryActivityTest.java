/*
 * Robolectric tests of the bill history screens, walking from the list of months to one month and
 * then to two kinds of line detail. rowsOf waits until a RecyclerView has laid out an exact number
 * of rows. detail builds a detail page and waits until its amount is shown, because every screen
 * here fills itself from the Backend server asynchronously.
 */
package com.solvino.market.pinmoney.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.pinmoney.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillHistoryActivityTest {

    @Rule
    public Backend backend = new Backend();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView rowsOf(android.app.Activity page, int id, final int count) throws Exception {
        final RecyclerView rows = (RecyclerView) page.findViewById(id);
        // The wait is on laid-out children, so it fails to end if the list holds more or fewer
        // rows than count.
        MainLooper.idleUntil(() -> rows.getChildCount() == count);
        return rows;
    }

    private static BillDetailActivity detail(Intent intent) throws Exception {
        final BillDetailActivity page = Robolectric.buildActivity(BillDetailActivity.class, intent).setup().get();
        // An empty amount means the detail request has not come back yet.
        MainLooper.idleUntil(() -> text(page.getWindow().getDecorView(), R.id.tv_money).length() > 0);
        return page;
    }

    @Test
    public void historyUnderAYearHeaderOpensAMonthAndItsLines() throws Exception {
        UserPrefs.setUserId(RuntimeEnvironment.getApplication(), "10001");
        BillHistoryActivity history = Robolectric.buildActivity(BillHistoryActivity.class).setup().get();
        RecyclerView months = rowsOf(history, R.id.rv_bill_history, 2);
        assertEquals("2024-06", text(months.getChildAt(0), R.id.tv_name));
        assertEquals("92.00", text(months.getChildAt(0), R.id.tv_money));
        // The first month of a year carries a 25dp header decoration, here for the year. The next
        // month of the same year carries a height of 0.
        assertEquals(DeviceUtils.dp2px(25), months.getLayoutManager().getTopDecorationHeight(months.getChildAt(0)));
        assertEquals(0, months.getLayoutManager().getTopDecorationHeight(months.getChildAt(1)));

        months.getChildAt(1).performClick();
        Intent monthIntent = shadowOf(history).getNextStartedActivity();
        // The May row hands its month on in compact form, "202405".
        assertEquals("202405", monthIntent.getStringExtra("billDate"));
        MonthBillActivity month = Robolectric.buildActivity(MonthBillActivity.class, monthIntent).setup().get();
        RecyclerView lines = rowsOf(month, R.id.rv_billlist, 2);
        // The May bill holds two lines, and the count appears in the summary header.
        assertEquals("All（2笔）", text(month.getWindow().getDecorView(), R.id.tv_expense_times));

        lines.getChildAt(1).performClick();
        BillDetailActivity purchase = detail(shadowOf(month).getNextStartedActivity());
        View shown = purchase.getWindow().getDecorView();
        assertEquals("Greenleaf Market", text(shown, R.id.tv_name));
        assertEquals("支付完成", text(shown, R.id.tv_status));
        assertEquals("F0001", text(shown, R.id.tv_order_id));
        assertEquals("暂无备注", text(shown, R.id.tv_notice));
        // A purchase shows its goods section, and a line without a note shows "暂无备注".
        assertEquals(View.VISIBLE, shown.findViewById(R.id.layout_goods).getVisibility());

        MainLooper.idleFor(100);
        lines.getChildAt(0).performClick();
        BillDetailActivity repayment = detail(shadowOf(month).getNextStartedActivity());
        shown = repayment.getWindow().getDecorView();
        assertEquals("主动还款", text(shown, R.id.tv_name));
        assertEquals("还款完成", text(shown, R.id.tv_status));
        assertEquals("Alipay", text(shown, R.id.tv_pay_classic));
        // A repayment shows the payment channel and hides the goods list.
        assertEquals(View.GONE, shown.findViewById(R.id.list_good_detail).getVisibility());
    }
}
