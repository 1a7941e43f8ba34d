/*
 * Tests the pay-code page for user 10001 and the payments a till charge against that code sets
 * off. openCodePage() routes the pay link and waits until the masked code is shown. resultPage()
 * builds the result page from a started intent and returns its shown text once the shop name
 * appears. The first test checks the masked and full code forms. The other two tests make the
 * Backend charge the code at a till: one charge is paid directly, and a larger one goes through
 * the pay dialog with a canned Alipay result.
 */
package com.solvino.market.pinmoney.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.pinmoney.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.ShownText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinmoneyPayQRCodeActivityTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The pay code page of user 10001, once it shows the code. */
    private ActivityController<PinmoneyPayQRCodeActivity> openCodePage() throws Exception {
        // Login and user id are set before routing so the page loads user 10001's code.
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, "10001");
        Router.execute(app, "solvino://page/pay", null);
        ActivityController<PinmoneyPayQRCodeActivity> codePage =
                Robolectric.buildActivity(PinmoneyPayQRCodeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        final TextView masked = (TextView) codePage.get().findViewById(R.id.tv_accountno);
        // The regex matches "28", two digits, four asterisks and six digits, then a space and more
        // text. The poll ends once the code has loaded in its masked form.
        MainLooper.idleUntil(() -> masked.getText().toString().matches("28\\d\\d\\*{4}\\d{6} .+"));
        return codePage;
    }

    /** The result page a started intent opens, once it shows the order's status. */
    private static String resultPage(Intent started) throws Exception {
        // Fails early if the intent targets another page. It then waits for the shop name so the
        // returned text includes the loaded order.
        assertEquals(PayToShopResultActivity.class.getName(), started.getComponent().getClassName());
        final PayToShopResultActivity result = Robolectric.buildActivity(PayToShopResultActivity.class, started).setup().get();
        MainLooper.idleUntil(() -> ShownText.of(result).contains("Greenleaf Market"));
        return ShownText.of(result);
    }

    @Test
    public void payCodeIsShownMaskedAndInFullOnlyAfterTheWarning() throws Exception {
        ActivityController<PinmoneyPayQRCodeActivity> codePage = openCodePage();
        final TextView masked = (TextView) codePage.get().findViewById(R.id.tv_accountno);

        // Tapping the masked code first shows a warning dialog. Only its OK button starts the page
        // holding the full code in the "accountNo" extra.
        masked.performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.btn_ok).performClick();
        Intent full = shadowOf(codePage.get()).getNextStartedActivity();
        String code = full.getStringExtra("accountNo");
        // The mask keeps the first four and last six characters. An 18-digit "281234567890123456"
        // would show as "2812****123456".
        assertTrue(masked.getText().toString().startsWith(code.substring(0, 4) + "****" + code.substring(code.length() - 6)));

        ActivityController<PaycodeBarActivity> barPage = Robolectric.buildActivity(PaycodeBarActivity.class, full).setup();
        // The bar page prints the code in groups of four separated by two spaces, with everything
        // after the twelfth character as one last group: "2812  3456  7890  123456".
        assertEquals(code.substring(0, 4) + "  " + code.substring(4, 8) + "  " + code.substring(8, 12) + "  " + code.substring(12),
                ((TextView) barPage.get().findViewById(R.id.tv_pay_code)).getText().toString());
        barPage.destroy();
        codePage.destroy();
    }

    @Test
    public void tillChargeTheBalanceCoversIsPaidAndShowsTheResult() throws Exception {
        ActivityController<PinmoneyPayQRCodeActivity> codePage = openCodePage();
        // The charge uses the accountNo the page itself holds, so the Backend ties it to this
        // page's code.
        backend.chargeAtTill(codePage.get().accountNo, "M101", "50.00");
        // The page finishes once the charge is settled. The result page is then the next started
        // activity.
        MainLooper.idleUntil(codePage.get()::isFinishing);
        String result = resultPage(shadowOf(codePage.get()).getNextStartedActivity());
        // The shown text is passed as the assertion message so a failure reports what the page
        // showed.
        assertTrue(result, result.startsWith("Paid\n") && result.contains("\n50.00\n"));
        codePage.destroy();
    }

    @Test
    public void tillChargeBeyondBalanceAndCreditIsPaidThroughAlipay() throws Exception {
        ActivityController<PinmoneyPayQRCodeActivity> codePage = openCodePage();
        // The 5000.00 charge does not finish the page. Instead it shows a dialog whose OK button
        // starts PayToShopActivity for a result.
        backend.chargeAtTill(codePage.get().accountNo, "M101", "5000.00");
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The dialog was started for a result, so its intent is taken from the for-result queue.
        Intent payDialog = shadowOf(codePage.get()).getNextStartedActivityForResult().intent;
        PayToShopActivity pay = Robolectric.buildActivity(PayToShopActivity.class, payDialog).setup().get();
        assertEquals("¥5000.00", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());

        ((ViewGroup) pay.findViewById(R.id.payway_view)).getChildAt(1).findViewById(R.id.top_layout).performClick();
        // With the second pay way chosen on the line above, PayTask returns this canned result
        // instead of calling out.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        try {
            pay.findViewById(R.id.btn_ensure).performClick();
            MainLooper.idleUntil(pay::isFinishing);
        } finally {
            // Cleared in finally so a failed wait does not leave the canned result for later
            // tests.
            PayTask.setResultForTest(null);
        }
        // Alipay's notice reached the server: the order is paid
        assertTrue(resultPage(shadowOf(pay).getNextStartedActivity()).startsWith("Paid\n"));
        // The code page is still alive after the pay dialog closes, so it is destroyed here.
        codePage.destroy();
    }
}
