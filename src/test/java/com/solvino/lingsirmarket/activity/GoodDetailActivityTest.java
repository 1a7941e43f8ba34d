/*
 * Opens the product page from its link the way the app's router does and waits for the goods to
 * load from the Backend rule's server. It then drives the page's cart controls in order: the add
 * button, the plus and minus stepper, and the cart icon. The badge and the stepper are read right
 * after each click with no waiting. So the test expects these updates to happen on the click
 * itself, and only the first load needs MainLooper to run.
 */
package com.solvino.lingsirmarket.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.router.Router;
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
public class GoodDetailActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void productPageShowsTheGoodsOfItsShopAndPutsItInTheCart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Router.execute starts the page instead of returning it, so the started intent is taken
        // from the application's shadow and the activity is built with the extras the link
        // produced.
        Router.execute(app, "solvino://page/product?itemId=I1001", null);
        final GoodDetailActivity page = Robolectric.buildActivity(GoodDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        final TextView name = page.findViewById(R.id.goods_name);
        // The name fills in only after the product has loaded, and every assertion below reads the
        // loaded page.
        MainLooper.idleUntil(() -> name.getText().toString().startsWith("Fuji apples 1kg"));
        String shown = ShownText.of(page);
        // Both prices must appear as adjacent lines in this order, ¥12.90 then ¥15.90.
        assertTrue(shown, shown.contains("¥12.90\n¥15.90\n"));
        assertTrue(shown, shown.contains("Greenleaf Market\n88 West Lake Road\n"));

        TextView badge = page.findViewById(R.id.tv_shopcart_count);
        View stepper = page.findViewById(R.id.layout_buy);
        page.findViewById(R.id.add_to_cart).performClick();
        // One add from an empty cart makes the badge read 1.
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, stepper.getVisibility());
        page.findViewById(R.id.iv_plus).performClick();
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_good_num)).getText().toString());
        assertEquals("2", badge.getText().toString());

        page.findViewById(R.id.iv_minus).performClick();
        page.findViewById(R.id.iv_minus).performClick();
        // Two minus clicks from a count of 2 bring it to 0, which takes the goods out of the cart:
        // the stepper and the badge hide and the add button comes back.
        assertEquals(View.GONE, stepper.getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.add_to_cart).getVisibility());

        // The cart icon opens the cart page by class, so the started intent has an explicit
        // component.
        page.findViewById(R.id.layout_shopcart_num).performClick();
        Intent cart = shadowOf(app).getNextStartedActivity();
        assertEquals(NewShopCartActivity.class.getName(), cart.getComponent().getClassName());
    }
}
