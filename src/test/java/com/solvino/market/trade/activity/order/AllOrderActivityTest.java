package com.solvino.market.trade.activity.order;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.trade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllOrderActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void orderListAsksForLoginFirst() {
        LoginManager.getInstance().setLoggedIn(false);
        Router.execute(app, "solvino://page/ordermanage?state=1", null);
        assertEquals(ActionNames.loginIndex, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void stateOfTheLinkOpensTheUnfinishedTab() {
        LoginManager.getInstance().setLoggedIn(true);
        Router.execute(app, "solvino://page/ordermanage?state=1", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        AllOrderActivity activity = Robolectric.buildActivity(AllOrderActivity.class, started).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_unfinished_bottom_line).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.all_order_bottom_line).getVisibility());

        activity.findViewById(R.id.layout_all_order).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.all_order_bottom_line).getVisibility());
    }
}
