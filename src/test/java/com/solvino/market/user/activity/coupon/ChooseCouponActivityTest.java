/*
 * Checks the coupon chooser of an order. Opened by its action for a 50.00 total, it lists the test
 * server's coupons, and its confirm button returns the chosen coupon's number and amount as the
 * activity result. One test picks the "5 off 30" row by tapping it. The other opens with UC1
 * already chosen and confirms at once, expecting the same number and the amount 5.00.
 */
package com.solvino.market.user.activity.coupon;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseCouponActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** Opens the page for a 50.00 order with couponNo already chosen, once its "5 off 30" row shows. */
    private static ChooseCouponActivity openWithCoupon(String couponNo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs.setUserId(app, "10001");
        Intent intent = new Intent(ActionNames.chooseCoupon)
                .putExtra("totalPrice", "50.00").putExtra("couponNo", couponNo).putExtra("mchId", "");
        // The class comes from the package manager's match for the chooseCoupon action. If no
        // activity answers that action, resolveActivity gives null and the test fails here.
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ChooseCouponActivity activity = Robolectric.buildActivity(ChooseCouponActivity.class, intent).setup().get();
        // The list fills after a server reply, so the looper is idled step by step until the
        // coupon's row appears.
        MainLooper.idleUntil(() -> {
            MainLooper.idleFor(20);
            return couponRow(activity) != null;
        });
        return activity;
    }

    /** The list row holding the "5 off 30" coupon, or null while it isn't shown. */
    private static View couponRow(ChooseCouponActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        ArrayList<View> rows = new ArrayList<>();
        list.findViewsWithText(rows, "5 off 30", View.FIND_VIEWS_WITH_TEXT);
        if (rows.isEmpty()) {
            return null;
        }
        View row = rows.get(0);
        // The text matches a view inside the row. Climbing to the list's direct child gives the
        // row itself, whose click selects the coupon.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void pickedCouponGoesBackToTheOrder() throws Exception {
        ChooseCouponActivity activity = openWithCoupon("");
        View row = couponRow(activity);
        row.performClick();
        // Lets the click's work run before the row's select mark is checked.
        MainLooper.idleFor(20);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_coupon_select).getVisibility());

        activity.findViewById(R.id.btn_ensure).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Tapping the "5 off 30" row chooses coupon UC1, and its amount comes back as the string
        // "5.00", with two decimals.
        assertEquals("UC1", shadow.getResultIntent().getStringExtra("couponNo"));
        assertEquals("5.00", shadow.getResultIntent().getStringExtra("amount"));
    }

    // Confirming a coupon chosen before the page opened returns that coupon's amount too.
    @Test
    public void preChosenCouponGoesBackWithItsAmount() throws Exception {
        ChooseCouponActivity activity = openWithCoupon("UC1");

        activity.findViewById(R.id.btn_ensure).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("UC1", shadow.getResultIntent().getStringExtra("couponNo"));
        assertEquals("5.00", shadow.getResultIntent().getStringExtra("amount"));
    }
}
