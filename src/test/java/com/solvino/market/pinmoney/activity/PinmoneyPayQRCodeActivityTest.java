package com.solvino.market.pinmoney.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.pinmoney.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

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

    @Test
    public void payCodeIsShownMaskedAndInFullOnlyAfterTheWarning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, "10001");
        Router.execute(app, "solvino://page/pay", null);
        ActivityController<PinmoneyPayQRCodeActivity> codePage =
                Robolectric.buildActivity(PinmoneyPayQRCodeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        final TextView masked = (TextView) codePage.get().findViewById(R.id.tv_accountno);
        MainLooper.idleUntil(() -> masked.getText().toString().matches("28\\d\\d\\*{4}\\d{6} .+"));

        masked.performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.btn_ok).performClick();
        Intent full = shadowOf(codePage.get()).getNextStartedActivity();
        String code = full.getStringExtra("accountNo");
        assertTrue(masked.getText().toString().startsWith(code.substring(0, 4) + "****" + code.substring(code.length() - 6)));

        ActivityController<PaycodeBarActivity> barPage = Robolectric.buildActivity(PaycodeBarActivity.class, full).setup();
        assertEquals(code.substring(0, 4) + "  " + code.substring(4, 8) + "  " + code.substring(8, 12) + "  " + code.substring(12),
                ((TextView) barPage.get().findViewById(R.id.tv_pay_code)).getText().toString());
        barPage.destroy();
        codePage.destroy();
    }
}
