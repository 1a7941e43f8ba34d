/*
 * Robolectric tests of the shop cart page, backed by the Backend rule. Goods are put into the
 * ShopCartManager singleton, and the page is opened through its route. Shop blocks and goods lines
 * are then found by the text they show. The first test checks per-shop totals, both count limits
 * and the removal of a shop when its last goods goes. The second test checks that settling a shop
 * waits for login and then hands only that shop's goods to order confirmation.
 */
package com.solvino.lingsirmarket.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.views.cart.CartGoodItemView;
import com.solvino.lingsirmarket.views.cart.ShopCartItemView;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.model.ShopCartItem;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NewShopCartActivityTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Gives the manager only the goods id and shop id; the names and prices the page shows do not
     * come from here.
     */
    private void put(String innerCode, String shopId, int count) {
        ShopCartItem item = new ShopCartItem();
        item.itemId = innerCode;
        item.shopId = shopId;
        ShopCartManager.getInstance().addItemCount(item, count, app);
    }

    private NewShopCartActivity openCart() throws Exception {
        // The route only starts an intent, so the page is built from the captured intent and then
        // polled until the list has rows.
        Router.execute(app, "solvino://page/shopcart", null);
        final NewShopCartActivity page = Robolectric.buildActivity(NewShopCartActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        MainLooper.idleUntil(() -> ((ViewGroup) page.findViewById(R.id.rv)).getChildCount() > 0);
        return page;
    }

    /** The shop block (name, goods, total, settle) showing the given shop. */
    private static View shop(Activity page, String shopName) {
        ViewGroup list = page.findViewById(R.id.rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View block = list.getChildAt(i);
            // Matching name plus newline keeps a shop whose name is a prefix of another shop's
            // name from being picked.
            if (block instanceof ShopCartItemView && ShownText.of(block).startsWith(shopName + "\n")) {
                return block;
            }
        }
        return null;
    }

    /** The cart line of the given goods. */
    private static View line(View shop, String goodsName) {
        ViewGroup goods = shop.findViewById(R.id.layout_goods);
        for (int i = 0; i < goods.getChildCount(); i++) {
            View line = goods.getChildAt(i);
            if (line instanceof CartGoodItemView && ShownText.of(line).startsWith(goodsName + "\n")) {
                return line;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void cartPricesItsGoodsByShopKeepsTheLimitsAndDropsAShopWhoseLastGoodsGoes() throws Exception {
        // An empty user id means the user is not logged in.
        UserPrefs.setUserId(app, "");
        put("I1001", "101", 2);
        put("I1004", "101", 1);
        put("I1011", "102", 2);
        // A count of 24 is the whole stock of this goods, which later lets the plus button hit the
        // store limit.
        put("I1010", "102", 24);
        NewShopCartActivity page = openCart();

        View market = shop(page, "Greenleaf Market");
        View bakery = shop(page, "Corner Bakery");
        // the sold-out yoghurt is listed but neither counted nor priced
        assertTrue(ShownText.of(market).contains("Greek yogurt 4-pack"));
        assertEquals("¥25.80", text(market, R.id.tv_total_amount));
        // an on-sale line shows its sale tags
        assertTrue(ShownText.of(line(market, "Fuji apples 1kg")).contains("Fresh"));
        assertEquals("¥236.00", text(bakery, R.id.tv_total_amount));

        // Sourdough is already at the per-person limit of 2, so the plus shows the limit toast and
        // leaves the count at 2.
        line(bakery, "Sourdough loaf").findViewById(R.id.iv_plus).performClick();
        // Lets the posted cart update and toast run before the asserts.
        MainLooper.idleFor(100);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("每人限购2"));
        // Blocks are looked up afresh after each change instead of reusing the views found
        // earlier.
        assertEquals("2", text(line(shop(page, "Corner Bakery"), "Sourdough loaf"), R.id.tv_good_num));
        // 24 croissants are all there are
        line(shop(page, "Corner Bakery"), "Butter croissant").findViewById(R.id.iv_plus).performClick();
        MainLooper.idleFor(100);
        assertEquals(app.getString(R.string.ls_solvino_market_store_limit), ShadowToast.getTextOfLatestToast());
        assertEquals("24", text(line(shop(page, "Corner Bakery"), "Butter croissant"), R.id.tv_good_num));

        // Apples go from 2 to 1, so the total drops from ¥25.80 = 2 × ¥12.90 to ¥12.90, with the
        // sold-out yoghurt still adding nothing.
        line(market, "Fuji apples 1kg").findViewById(R.id.iv_minus).performClick();
        MainLooper.idleFor(100);
        market = shop(page, "Greenleaf Market");
        assertEquals("1", text(line(market, "Fuji apples 1kg"), R.id.tv_good_num));
        assertEquals("¥12.90", text(market, R.id.tv_total_amount));

        line(market, "Fuji apples 1kg").findViewById(R.id.iv_minus).performClick();
        // The minus on the last apple asks for confirmation; confirming removes the line, and the
        // market then drops out together with its yoghurt.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        MainLooper.idleFor(100);
        assertNull(shop(page, "Greenleaf Market"));
        assertNull(ShopCartManager.getInstance().getShopCartItem("I1004", "101", app));
        // 26 = 2 sourdough + 24 croissants, the bakery's goods that remain.
        assertEquals(26, ShopCartManager.getInstance().getTotalCount(app));
    }

    @Test
    public void settlingAShopWaitsForLoginThenConfirmsTheOrderOfItsGoods() throws Exception {
        UserPrefs.setUserId(app, "");
        put("I1001", "101", 2);
        put("I1011", "102", 1);
        NewShopCartActivity page = openCart();

        // Settling the bakery while logged out starts the login action instead of the order.
        shop(page, "Corner Bakery").findViewById(R.id.tv_settle).performClick();
        MainLooper.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("ls.login.index", login.getAction());

        UserPrefs.setUserId(app, "10001");
        // The user id is set before the result is delivered, so the page sees the user as logged
        // in when it resumes settling.
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(NewConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("M102", order.getStringExtra("mchId"));
        assertTrue(order.getStringExtra("list"), order.getStringExtra("list").contains("\"itemId\":\"I1011\""));
        // The order carries the bakery's merchant id and its goods only, so the market's I1001
        // must be absent.
        assertFalse(order.getStringExtra("list").contains("I1001"));
    }
}
