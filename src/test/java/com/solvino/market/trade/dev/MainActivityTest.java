/*
 * Checks the trade module's test screen. The cart button opens the shopping cart directly, while
 * the all-orders button leads to the login page when logged out and to AllOrderActivity once
 * logged in.
 */
package com.solvino.market.trade.dev;

import android.app.Activity;

import com.solvino.lingsirmarket.activity.NewShopCartActivity;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.trade.R;
import com.solvino.market.trade.activity.order.AllOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The module's test screen, with the module's own page service as the router's "page" service. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenCartAndLoginGatedOrders() {
        // The service is registered before the screen is built, so every click below already
        // resolves through it.
        Router.addService("page", ActivityRouter.class.getName());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.btn_cart).performClick();
        assertEquals(NewShopCartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The login flag is flipped between two clicks on the same button, so one screen shows
        // both outcomes. The login page is recognised by its action and the order list by its
        // class.
        LoginManager.getInstance().setLoggedIn(false);
        activity.findViewById(R.id.btn_all_order).performClick();
        assertEquals(ActionNames.loginIndex, shadowOf(activity).getNextStartedActivity().getAction());

        LoginManager.getInstance().setLoggedIn(true);
        activity.findViewById(R.id.btn_all_order).performClick();
        assertEquals(AllOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
