package com.solvino.market.user.activity.coupon;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Test
    public void indexOfTheLinkPicksTheTabAndTheMenuOpensInvalidCoupons() {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        Router.execute(app, "solvino://page/couponlist?index=1", null);
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tv_shop_coupon).isSelected());
        assertFalse(activity.findViewById(R.id.tv_common_coupon).isSelected());

        activity.findViewById(R.id.tv_common_coupon).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tv_common_coupon).isSelected());

        activity.findViewById(R.id.iv_expand).performClick();
        activity.findViewById(R.id.tv_check_useless).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UselessCouponActivity.class.getName(), started.getComponent().getClassName());
    }
}
