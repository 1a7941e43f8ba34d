package com.solvino.lingsirmarket.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.ShownText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewConfirmOrderActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void confirmedCartOrderIsPricedWithDeliveryAndSubmittingItPaysAndEmptiesTheCart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs.setUserId(app, "10001");
        ShopCartItem apples = new ShopCartItem();
        apples.itemId = "I1001";
        apples.shopId = "101";
        ShopCartManager.getInstance().addItemCount(apples, 2, app);
        apples.count = 2;
        // what the cart hands on when a shop is settled
        Intent intent = new Intent(app, NewConfirmOrderActivity.class)
                .putExtra("list", GsonUtil.GsonString(Collections.singletonList(apples)))
                .putExtra("mchId", "M101").putExtra("orderType", "0");
        NewConfirmOrderActivity page = Robolectric.buildActivity(NewConfirmOrderActivity.class, intent).setup().get();
        final TextView total = page.findViewById(R.id.tv_bottom_total);
        MainLooper.idleUntil(() -> total.getText().toString().endsWith("¥30.80"));
        assertTrue(ShownText.of(page), ShownText.of(page).contains("90 West Lake Road"));

        page.findViewById(R.id.tv_commit).performClick();
        MainLooper.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals("ls.pay.index", pay.getAction());
        assertTrue(pay.getStringExtra("orderId").startsWith("O"));
        assertEquals("30.80", pay.getStringExtra("totalFinalPrice"));
        assertTrue(page.isFinishing());
        assertNull(ShopCartManager.getInstance().getShopCartItem("I1001", "101", app));
    }
}
