package com.solvino.market.pinmoney.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.pinmoney.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepaymentActivityTest {

    private Application app;

    @Before
    public void openCredit() {
        app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, "u1");
        UserPrefs.setOpenLingpay(app, true);
    }

    private RepaymentActivity open(String link) {
        Router.execute(app, link, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RepaymentActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RepaymentActivity.class, started).setup().get();
    }

    private static String type(EditText field, String keys) {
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
        assertEquals("0.50", type(amount, "0.501"));
        assertEquals("3.4", type(amount, "3..4"));
        assertEquals("5", type(amount, ".5"));
        assertEquals("0", type(amount, "07"));
        assertEquals("1", type(amount, "1a-"));
        assertEquals("2147483647", type(amount, "21474836470"));
    }
}
