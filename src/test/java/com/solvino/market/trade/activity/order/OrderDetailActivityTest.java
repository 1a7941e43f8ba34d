package com.solvino.market.trade.activity.order;

import android.app.Application;
import android.content.Intent;

import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void detailOpens() {
        LoginManager.getInstance().setLoggedIn(true);
        Router.execute(app, "solvino://page/orderdetail?orderId=O1", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, started).setup().get();
        assertEquals("O1", activity.orderId);
    }
}
