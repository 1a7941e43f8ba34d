/*
 * Robolectric tests of the repayment screen, opened through its route with the Backend rule
 * serving the bills. Before each test, the user is marked logged in, with a user id and the
 * setOpenLingpay flag set. The type helper enters keys one at a time, so the amount filter judges
 * each keystroke as typing would. The first test covers what the amount field accepts. The second
 * pays part of the payable amount through a stubbed PayTask and then checks that a reopened screen
 * shows the lower payable.
 */
package com.solvino.market.pinmoney.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.pinmoney.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

import org.junit.Before;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepaymentActivityTest {

    @Rule
    public Backend backend = new Backend();

    private Application app;

    @Before
    public void openCredit() {
        app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, "10001");
        UserPrefs.setOpenLingpay(app, true);
    }

    private RepaymentActivity open(String link) {
        Router.execute(app, link, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Confirms that the route resolves to this screen before building it.
        assertEquals(RepaymentActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RepaymentActivity.class, started).setup().get();
    }

    private static String type(EditText field, String keys) {
        // Clearing first makes each call start from an empty field; the returned text is what the
        // filter kept.
        field.setText("");
        for (char key : keys.toCharArray()) {
            field.getText().append(key);
        }
        return field.getText().toString();
    }

    /** AmountInputFilter on the amount field: a money amount with at most two decimals. */
    @Test
    public void amountFieldTakesOnlyAMoneyAmount() {
        EditText amount = (EditText) open("solvino://page/repayment?index=1").findViewById(R.id.tv_repayment_money);
        assertEquals("12.5", type(amount, "12.5"));
        // The third decimal is refused, leaving "0.50".
        assertEquals("0.50", type(amount, "0.501"));
        // The second dot is refused; in the lines below, a leading dot is dropped, a digit after a
        // leading 0 is refused, and non-digits are dropped.
        assertEquals("3.4", type(amount, "3..4"));
        assertEquals("5", type(amount, ".5"));
        assertEquals("0", type(amount, "07"));
        assertEquals("1", type(amount, "1a-"));
        // Input stops at 2147483647, the largest int, and the final 0 is refused.
        assertEquals("2147483647", type(amount, "21474836470"));
        // typing over selected digits replaces them; pasting a second decimal amount is refused
        type(amount, "12.5");
        // Replaces "12" with "7", giving "7.5".
        amount.getText().replace(0, 2, "7");
        assertEquals("7.5", amount.getText().toString());
        type(amount, "2.3");
        // Appending "1.5" would add a second dot, so the whole paste is refused.
        amount.getText().append("1.5");
        assertEquals("2.3", amount.getText().toString());
        // a third decimal is refused wherever the cursor stands; digits before the dot still go in
        type(amount, "2.35");
        // Inserting after the dot would make "2.135", with three decimals, so it is refused;
        // inserting at 0 gives "12.35".
        amount.getText().insert(2, "1");
        assertEquals("2.35", amount.getText().toString());
        amount.getText().insert(0, "1");
        assertEquals("12.35", amount.getText().toString());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void payableAmountIsRepaidThroughAlipayWhichTheBillsThenShow() throws Exception {
        final RepaymentActivity page = open("solvino://page/repayment?index=1");
        final View shown = page.getWindow().getDecorView();
        // The payable amount arrives from the backend after the screen opens, so the test polls
        // for it.
        MainLooper.idleUntil(() -> text(shown, R.id.tv_repayment_content).equals("可还金额92.00元"));
        EditText amount = (EditText) page.findViewById(R.id.tv_repayment_money);
        // The amount field starts out holding the whole payable amount.
        assertEquals("92.00", amount.getText().toString());
        type(amount, "0.00");
        page.findViewById(R.id.btn_ensure).performClick();
        // A zero amount is refused with a toast instead of starting payment.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        // Lets pending posted work settle before the help button is tapped.
        MainLooper.idleFor(100);
        page.findViewById(R.id.iv_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("逾期利息", text(help.getWindow().getDecorView(), R.id.tv_title));
        help.findViewById(R.id.iv_close).performClick();
        assertFalse(help.isShowing());

        type(amount, "50");
        ((ViewGroup) page.findViewById(R.id.payway_view)).getChildAt(1).findViewById(R.id.top_layout).performClick();
        // The stubbed SDK result is one the page treats as paid, as the success screen later
        // confirms.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        try {
            MainLooper.idleFor(100);
            page.findViewById(R.id.btn_ensure).performClick();
            // The screen finishes itself once payment returns, which ends the wait.
            MainLooper.idleUntil(page::isFinishing);
        } finally {
            // Cleared in finally so that no other test gets the stubbed result.
            PayTask.setResultForTest(null);
        }
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(RepaymentResultActivity.class.getName(), result.getComponent().getClassName());
        final RepaymentResultActivity resultPage = Robolectric.buildActivity(RepaymentResultActivity.class, result).setup().get();
        MainLooper.idleUntil(() -> text(resultPage.getWindow().getDecorView(), R.id.tv_pay_state).equals("还款成功"));

        // Alipay's notice of the payment reached the server: 50.00 of the 92.00 payable is repaid.
        final View again = open("solvino://page/repayment?index=1").getWindow().getDecorView();
        // The reopened screen loads its bills asynchronously, hence the poll for the reduced
        // amount.
        MainLooper.idleUntil(() -> text(again, R.id.tv_repayment_content).equals("可还金额42.00元"));
    }
}
