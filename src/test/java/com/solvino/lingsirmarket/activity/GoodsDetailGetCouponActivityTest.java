/*
 * Opens a mall product for a logged-in user, follows its coupon tag to the coupon page, and checks
 * which coupons can still be taken. It then gets one and closes the page. The coupon page is built
 * from the intent the product page started, so it receives exactly the extras the product page
 * hands on. Both pages load their data through the Backend rule's server, so each step waits on
 * MainLooper before it reads any view.
 */
package com.solvino.lingsirmarket.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.lingsirmarket.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.ShownText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailGetCouponActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void theProductsCouponTagListsItsCouponsAndGettingOneMarksItReceived() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user id makes the pages act for user 10001, which decides which coupons show as
        // already held.
        UserPrefs.setUserId(app, "10001");
        // Built directly from an innerCode extra rather than a link; this is the extra the product
        // page reads its goods from.
        final MallGoodsDetailActivity product = Robolectric.buildActivity(MallGoodsDetailActivity.class,
                new Intent(app, MallGoodsDetailActivity.class).putExtra("innerCode", "I1006")).setup().get();
        final View couponTag = product.findViewById(R.id.goods_coupon);
        // The coupon tag stays hidden until the product has loaded, so its becoming visible marks
        // the end of the load.
        MainLooper.idleUntil(() -> couponTag.getVisibility() == View.VISIBLE);
        couponTag.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailGetCouponActivity.class.getName(), intent.getComponent().getClassName());

        final GoodsDetailGetCouponActivity coupons = Robolectric.buildActivity(GoodsDetailGetCouponActivity.class, intent).setup().get();
        final RecyclerView list = coupons.findViewById(R.id.rv_list);
        // Both coupons must be bound as rows before their text or buttons are read. The row
        // indexes below depend on this order.
        MainLooper.idleUntil(() -> list.getChildCount() == 2);
        String shown = ShownText.of(list);
        assertTrue(shown, shown.contains("5 off 30") && shown.contains("10 off 100"));
        // the shop's coupon is still to be had, the one for any shop the user holds already
        TextView getButton = list.getChildAt(1).findViewById(R.id.btn_get_coupon);
        assertEquals("立即领取", getButton.getText().toString());
        // A coupon the user already holds shows no get button at all, rather than a disabled one.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btn_get_coupon).getVisibility());

        getButton.performClick();
        // The button hides only once the request to get the coupon has returned, so the test waits
        // instead of checking right after the click.
        MainLooper.idleUntil(() -> list.getChildAt(1).findViewById(R.id.btn_get_coupon).getVisibility() == View.GONE);
        coupons.findViewById(R.id.btn_ensure).performClick();
        // The confirm button closes the coupon page.
        assertTrue(coupons.isFinishing());
    }
}
