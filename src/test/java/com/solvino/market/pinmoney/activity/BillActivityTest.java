package com.solvino.market.pinmoney.activity;

import android.app.Application;
import android.content.Intent;

import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void billLinkAsksForLoginFirst() {
        LoginManager.getInstance().setLoggedIn(false);
        Router.execute(app, "solvino://page/bill", null);
        assertEquals(ActionNames.loginIndex, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void billsOfACreditNotYetOpenedLeadToTheCreditPage() {
        LoginManager.getInstance().setLoggedIn(true);
        Router.execute(app, "solvino://page/bill", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BillActivity.class.getName(), started.getComponent().getClassName());

        BillActivity page = Robolectric.buildActivity(BillActivity.class, started).setup().get();
        assertTrue(page.isFinishing());
        assertEquals(PinmoneyActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
