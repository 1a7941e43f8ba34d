/*
 * Tests the coupon list page, which holds one CouponFragment per coupon status in a ViewPager
 * switched by two tabs. The first test follows the route's index to the shop tab, the empty shop
 * list's link into the web container, a switch back to the common tab, and the menu entry to
 * invalid coupons. The second test pages through the common list and then refreshes it. Every test
 * logs in through @Before, and fragments are found by their status field, not by tab position.
 */
package com.solvino.market.user.activity.coupon;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.platform.helper.UserPrefs;
import com.solvino.market.appcontainer.business.LABridgeActivity;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.ShownText;
import com.solvino.market.user.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(RuntimeEnvironment.getApplication(), "10001");
    }

    /**
     * Idles one step, then reports whether the text shows exactly once. A wait on this keeps
     * waiting while the text is missing and also while it appears twice.
     */
    static boolean showsOnce(View root, String text) {
        MainLooper.idleFor(20);
        return ShownText.count(root, text) == 1;
    }

    static CouponFragment fragmentOfStatus(Activity activity, int status) {
        for (Fragment fragment : ((CouponActivity) activity).getSupportFragmentManager().getFragments()) {
            // Searches the fragments of the activity's support fragment manager and returns the
            // first with the wanted status. If none has it, the test fails.
            if (fragment instanceof CouponFragment && ((CouponFragment) fragment).status == status) {
                return (CouponFragment) fragment;
            }
        }
        throw new AssertionError("no coupon list of status " + status);
    }

    @Test
    public void indexOfTheLinkPicksTheTabAndTheMenuOpensInvalidCoupons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.execute(app, "solvino://page/couponlist?index=1", null);
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // index=1 opens the second page and marks the shop tab as selected, not the common tab.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tv_shop_coupon).isSelected());
        assertFalse(activity.findViewById(R.id.tv_common_coupon).isSelected());
        final View shopList = fragmentOfStatus(activity, 2).getView();
        MainLooper.idleUntil(() -> showsOnce(shopList, "去领券中心"));
        // no shop coupons yet: the coupon center, a page of the server's, opens in the web container
        ShownText.tap(shopList, "去领券中心");
        Intent center = shadowOf(activity).getNextStartedActivity();
        assertEquals(LABridgeActivity.class.getName(), center.getComponent().getClassName());
        // The URL is really opened and must answer 200, so a link to a page the server lacks fails
        // here.
        assertEquals(200, ((HttpURLConnection) new URL(center.getStringExtra("url")).openConnection()).getResponseCode());

        activity.findViewById(R.id.tv_common_coupon).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tv_common_coupon).isSelected());

        activity.findViewById(R.id.iv_expand).performClick();
        // The invalid-coupons entry sits in a menu that iv_expand must open first.
        activity.findViewById(R.id.tv_check_useless).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UselessCouponActivity.class.getName(), started.getComponent().getClassName());
        final View invalid = Robolectric.buildActivity(UselessCouponActivity.class, started).setup().get()
                .findViewById(R.id.view_content);
        // The invalid list must show the "3 off 20" coupon once and its Expired label once.
        MainLooper.idleUntil(() -> showsOnce(invalid, "3 off 20") && showsOnce(invalid, "Expired"));
    }

    @Test
    public void theEndOfAPageAppendsTheNextAndRefreshReplacesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.execute(app, "solvino://page/couponlist", null);
        final CouponActivity activity = Robolectric.buildActivity(CouponActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        CouponFragment common = fragmentOfStatus(activity, 1);
        final RecyclerView list = (RecyclerView) common.getView().findViewById(R.id.swipe_target);
        final BaseRecyclerAdapter<?> rows = (BaseRecyclerAdapter<?>) list.getAdapter();
        MainLooper.idleUntil(() -> rows.getDataSize() > 0);
        // The first load holds 20 of the 21 coupons, so one more page is due.
        assertEquals("a full first page of the 21 usable common coupons", 20, rows.getDataSize());
        assertTrue(showsOnce(list, "5 off 30"));

        // Scrolling to the last item reaches the page's end and loads page 2, which adds the 21st
        // coupon.
        list.scrollToPosition(rows.getItemCount() - 1);
        MainLooper.idleUntil(() -> rows.getDataSize() == 21);
        // A second scroll to the end finds no further page, so the footer shows the no-more text.
        list.scrollToPosition(rows.getItemCount() - 1);
        MainLooper.idleUntil(() -> ShownText.count(list, activity.getString(R.string.x_cap_no_more)) == 1);
        assertEquals("no next page: the footer ends the list", View.VISIBLE, list.findViewById(R.id.tv_commit).getVisibility());

        common.onRefresh();
        // page 1 again replaces the rows (appended, they would be 41)
        MainLooper.idleUntil(() -> rows.getDataSize() == 20);
    }
}
