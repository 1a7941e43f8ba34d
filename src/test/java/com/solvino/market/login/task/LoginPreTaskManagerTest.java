package com.solvino.market.login.task;

import android.app.Application;
import android.content.Intent;

import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.user.activity.coupon.CouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginPreTaskManagerTest {

    /**
     * A "login" page opens at once for a logged-in user, and waits behind the login page
     * otherwise.
     */
    @Test
    public void loginConditionSendsToLoginFirst() {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        Router.execute(app, "solvino://page/couponlist?index=1", null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1", page.getStringExtra("indexType"));

        LoginManager.getInstance().setLoggedIn(false);
        Router.execute(app, "solvino://page/couponlist?index=1", null);
        assertEquals(ActionNames.loginIndex, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        LoginPreTaskManager.getInstance().reset();
    }
}
