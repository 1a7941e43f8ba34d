/*
 * Opens a mall product from its link while logged out and checks the loaded name, price and coupon
 * line. Adding to the cart works without a login, but buying now first sends the user to login.
 * Once the login result arrives with a user id set, the page resumes the purchase and starts the
 * order confirmation for this item and its shop. The user's state lives in UserPrefs, which the
 * page reads when it acts, not when it is built.
 */
package com.solvino.lingsirmarket.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.login.activity.LoginActivity;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.ShownText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallGoodsDetailActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void mallProductShowsItsGoodsAndCouponsAndBuyingNowResumesAfterLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty user id is how the test stands for a logged-out user.
        UserPrefs.setUserId(app, "");
        Router.execute(app, "solvino://page/mallproduct?itemId=I1006", null);
        final MallGoodsDetailActivity page = Robolectric.buildActivity(MallGoodsDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        final TextView name = page.findViewById(R.id.tv_goods_name);
        MainLooper.idleUntil(() -> "Cotton T-shirt".equals(name.getText().toString()));
        String shown = ShownText.of(page);
        assertTrue(shown, shown.contains("¥59.00"));
        // The coupons appear on one line, joined by a comma and a space.
        assertTrue(shown, shown.contains("5 off 30, 10 off 100"));

        page.findViewById(R.id.tv_bottom_left).performClick();
        // Adding to the cart shows a confirmation toast and raises the badge to 1, with no login
        // needed.
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_shopcart_count)).getText().toString());

        page.findViewById(R.id.tv_bottom_right).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The user id is set before the login result is delivered, as a real login would leave it,
        // so the page resumes the purchase as this user.
        UserPrefs.setUserId(app, "10001");
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
        // The order page starts only after work that runs on the looper, so the test waits for a
        // started intent before taking it.
        MainLooper.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(NewConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("list"), order.getStringExtra("list").contains("\"itemId\":\"I1006\""));
        // shopId travels as an int extra, and the default 0 makes a missing extra fail the check.
        assertEquals(101, order.getIntExtra("shopId", 0));
    }
}
