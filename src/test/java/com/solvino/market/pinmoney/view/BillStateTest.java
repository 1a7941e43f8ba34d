/*
 * Checks how the bill views show a month's bill and how the unsettled summary orders its lines.
 * bill() builds a May 2018 bill with a given id and repayment amount for BillBriefView. The first
 * test shows the no-bill state for an empty id and the repaid state for an id with 0.00 due. The
 * second test checks that OutCountDO.getItemList puts unposted items before posted ones, each
 * section's last item carrying a count label. It also checks that UnFinishBriefBillView falls back
 * to the title when there are no posted items.
 */
package com.solvino.market.pinmoney.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.BillBaseInfoDO;
import com.solvino.market.pinmoney.data.model.BillItemDO;
import com.solvino.market.pinmoney.data.model.OutCountDO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The display rules of a month's bill and of the unsettled summary. */
@RunWith(RobolectricTestRunner.class)
public class BillStateTest {

    /**
     * JUnit creates a new test instance per test, so each test gets its own activity as the view
     * context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /**
     * billDate is in yyyyMM form. "201805" is shown as "2018年05月", and the month alone goes into
     * the no-bill text.
     */
    private static BillBaseInfoDO bill(String billId, String repaymentAmount) {
        BillBaseInfoDO bill = new BillBaseInfoDO();
        bill.billDate = "201805";
        bill.billId = billId;
        bill.repaymentAmount = repaymentAmount;
        return bill;
    }

    @Test
    public void monthBillShowsNoBillOrRepaid() {
        BillBriefView view = new BillBriefView(activity);

        // An empty bill id is the no-bill case: the month text shows and the centre layout hides.
        view.populate(bill("", "0.00"));
        assertEquals("05月无账单", text(view, R.id.tv_no_bill));
        assertEquals(View.VISIBLE, visibility(view, R.id.tv_no_bill));
        assertEquals(View.GONE, visibility(view, R.id.layout_center));
        assertEquals("2018年05月", text(view, R.id.tv_bill_date));

        // A bill with an id and 0.00 due shows the repaid layout instead. The centre layout is
        // still hidden.
        view.populate(bill("B1", "0.00"));
        assertEquals(View.GONE, visibility(view, R.id.tv_no_bill));
        assertEquals(View.VISIBLE, visibility(view, R.id.layout_bill_repayed));
        assertEquals(View.GONE, visibility(view, R.id.layout_center));
    }

    private static BillItemDO item(String serialNo) {
        BillItemDO item = new BillItemDO();
        item.serialNo = serialNo;
        return item;
    }

    @Test
    public void unsettledLinesAreSectionedUnpostedFirstAndNothingPostedShowsTheTitle() {
        OutCountDO outCount = new OutCountDO();
        outCount.billDate = "201806";
        outCount.title = "本月暂无已记账";
        outCount.accountAmount = "0.00";
        outCount.accountList = new ArrayList<>(Arrays.asList(item("a1")));
        outCount.noAccountList = new ArrayList<>(Arrays.asList(item("n1"), item("n2")));

        // Two unposted items followed by one posted item give n1, n2, a1. Index 1 carries the
        // unposted count of 2, and index 2 the posted count of 1.
        ArrayList<BillItemDO> items = outCount.getItemList();
        assertEquals(Arrays.asList("n1", "n2", "a1"),
                Arrays.asList(items.get(0).serialNo, items.get(1).serialNo, items.get(2).serialNo));
        assertEquals("本月未记账共2笔(记账后计入账单)", items.get(1).label);
        assertEquals("本月已记账共1笔", items.get(2).label);

        UnFinishBriefBillView view = new UnFinishBriefBillView(activity);
        // A null posted list makes the view hide the centre layout and show the summary's title in
        // tv_no_bill.
        outCount.accountList = null;
        view.populate(outCount);
        assertEquals(View.GONE, visibility(view, R.id.layout_center));
        assertEquals("本月暂无已记账", text(view, R.id.tv_no_bill));
    }
}
