package com.solvino.market.appcommon.router;

import android.app.Application;
import android.content.Intent;

import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.login.task.LoginPreTaskManager;
import com.solvino.market.user.activity.coupon.CouponActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Routes registered by Application.registerPages; the plain registered page and an unknown page
 * are in AppStartTest.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        LoginManager.getInstance().setLoggedIn(false);
    }

    @Test
    public void loginConditionOpensLoginFirstAndThePageAfterLogin() {
        LoginManager.getInstance().setLoggedIn(false);
        assertEquals(1, Router.execute(app, "solvino://page/couponlist?index=2", null).resultCode);
        assertEquals(ActionNames.loginIndex, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());

        // the login page, once logged in, lets the waiting route go on
        LoginManager.getInstance().setLoggedIn(true);
        LoginPreTaskManager.getInstance().finishTask();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2", page.getStringExtra("indexType"));

        // logged in: straight to the page
        Router.execute(app, "solvino://page/couponlist?index=1", null);
        page = shadowOf(app).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1", page.getStringExtra("indexType"));
    }

    @Test
    public void routesWithoutAServiceOrAPageClassStartNothing() {
        RouterResult noService = Router.execute(app, "solvino://shop/show", null);
        assertEquals(2, noService.resultCode);
        assertEquals("service not found", noService.message);

        // registered, but no file holds its class
        RouterResult unbacked = Router.execute(app, "solvino://page/store", null);
        assertEquals(2, unbacked.resultCode);
        assertEquals("page class not found", unbacked.message);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
