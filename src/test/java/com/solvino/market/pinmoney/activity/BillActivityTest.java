/*
 * Robolectric tests of the bill page. The page is always opened through Router, as a logged-in
 * user would open it. Without the credit-opened flag, the page finishes at once and sends the user
 * to the credit page. With the flag set, the issued-bill fragment loads the month summary from the
 * Backend server and filters its lines through ChooseTypeActivity. The unsettled tab loads its own
 * list, whose rows open the bill detail. The fragments are found by type among those attached to
 * the page.
 */
package com.solvino.market.pinmoney.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.activity.fragment.HaveBillFragment;
import com.solvino.market.pinmoney.activity.fragment.UnFinishBillFragment;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * The field is read when the test class is created, which is after Robolectric has set up the
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private BillActivity open() {
        LoginManager.getInstance().setLoggedIn(true);
        // Routing requires the login flag first, otherwise the route would stop at the login page.
        Router.execute(app, "solvino://page/bill", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BillActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BillActivity.class, started).setup().get();
    }

    @Test
    public void billsOfACreditNotYetOpenedLeadToTheCreditPage() {
        BillActivity page = open();
        // Without UserPrefs.setOpenLingpay the page does not stay open, and it hands over to
        // PinmoneyActivity instead.
        assertTrue(page.isFinishing());
        assertEquals(PinmoneyActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private <T extends Fragment> T fragment(BillActivity page, Class<T> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // A missing fragment fails the test with the fragment's type name, rather than returning
        // null.
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void monthBillShowsWhatIsOwedFiltersItsLinesAndTheUnsettledTabSplitsThem() throws Exception {
        UserPrefs.setUserId(app, "10001");
        UserPrefs.setOpenLingpay(app, true);
        final BillActivity page = open();
        final HaveBillFragment issued = fragment(page, HaveBillFragment.class);
        final View list = issued.billList;
        // The line count "All（4笔）" appears only once the month bill has loaded. The total of
        // 278.00 covers all four lines, while 92.00 is the amount to repay.
        MainLooper.idleUntil(() -> text(list, R.id.tv_expense_times).equals("All（4笔）"));
        assertEquals("2024年06月", text(issued.briefView, R.id.tv_bill_date));
        assertEquals("92.00", text(issued.briefView, R.id.tv_repay_money));
        assertEquals("278.00元", text(list, R.id.tv_expense_total_money));

        list.findViewById(R.id.iv_bill_filt).performClick();
        Intent choose = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ChooseTypeActivity.class.getName(), choose.getComponent().getClassName());
        // The chooser's answer is given directly as the key "pay", which cuts the list to the
        // three purchases.
        shadowOf(page).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("type", "pay"));
        MainLooper.idleUntil(() -> text(list, R.id.tv_expense_times).equals("Purchases（3笔）"));

        MainLooper.idleFor(100);
        // The repay button opens RepaymentActivity with a plain start, not a start for a result.
        issued.briefView.findViewById(R.id.btn_repay).performClick();
        assertEquals(RepaymentActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        MainLooper.idleFor(100);
        page.findViewById(R.id.iv_out_bill).performClick();
        assertTrue(page.findViewById(R.id.iv_out_bill).isSelected());
        final UnFinishBillFragment unsettled = fragment(page, UnFinishBillFragment.class);
        final RecyclerView rows = (RecyclerView) unsettled.getView().findViewById(R.id.rv);
        // The wait is on the adapter's item count, not on laid-out children. The item at position
        // 1 carries the bill id "F0005".
        MainLooper.idleUntil(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("92.00", text(unsettled.briefBillView, R.id.tv_repay_money));
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("F0005", detail.getStringExtra("billId"));
    }
}
