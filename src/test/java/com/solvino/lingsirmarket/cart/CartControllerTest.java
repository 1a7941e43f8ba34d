/*
 * Drives a CartController bound to two bare views and reads the result back from the shared
 * ShopCartManager singleton, so each click is judged by the stored count of item I1001 in shop 101
 * and by the latest toast. Binding again re-attaches handlers with new limits while the stored
 * cart keeps its count. Because of that, the steps of one test build on each other's totals.
 */
package com.solvino.lingsirmarket.cart;

import android.content.Context;
import android.view.View;

import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.model.ShopCartItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The add and remove buttons of a goods row or page, as the product pages bind them. */
@RunWith(RobolectricTestRunner.class)
public class CartControllerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The buttons are plain views: bindClickListeners attaches the handlers, and performClick runs
     * them synchronously, so the cart can be read right after each click.
     */
    private final View minus = new View(app);
    private final View plus = new View(app);

    private void bind(int buyLimit, int sellStatus, int stock) {
        ShopCartItem item = new ShopCartItem();
        item.itemId = "I1001";
        item.shopId = "101";
        item.count = 1;
        // The arguments after the two views are the buy limit, the sell status and the stock. In
        // these tests a buy limit of 0 puts no cap, status 1 is on sale, 2 gives the sold-out tip
        // and 0 the stopped-selling tip.
        new CartController(app, item, null, minus, plus, buyLimit, sellStatus, stock).bindClickListeners();
    }

    private int inCart() {
        ShopCartItem stored = ShopCartManager.getInstance().getShopCartItem("I1001", "101", app);
        // A missing entry reads as 0, which is how both a never-added and a fully removed item
        // look.
        return stored == null ? 0 : stored.count;
    }

    @Test
    public void addingStopsAtTheBuyLimitThenAtTheStockAndTheLastRemovalDropsTheGoods() {
        bind(2, 1, 10);
        plus.performClick();
        plus.performClick();
        plus.performClick();
        // Three clicks against a limit of 2: the first two add a unit each, and the third is
        // refused with the buy-limit toast, whose text ends with the limit and the unit suffix.
        assertEquals(2, inCart());
        assertEquals(app.getString(R.string.ls_solvino_market_buy_limit) + "2件", ShadowToast.getTextOfLatestToast());

        // The cart still holds 2 from the step above, so with stock 3 one click reaches 3 and the
        // next is refused with the stock toast.
        bind(0, 1, 3);
        plus.performClick();
        plus.performClick();
        assertEquals(3, inCart());
        assertEquals(app.getString(R.string.ls_solvino_market_store_limit), ShadowToast.getTextOfLatestToast());

        minus.performClick();
        assertEquals(2, inCart());
        // From 2, one removal leaves 1, and the next deletes the entry instead of storing a zero
        // count.
        minus.performClick();
        minus.performClick();
        assertNull(ShopCartManager.getInstance().getShopCartItem("I1001", "101", app));
    }

    @Test
    public void soldOutAndStoppedGoodsStayOutOfTheCart() {
        bind(0, 2, 10);
        plus.performClick();
        assertEquals(app.getString(R.string.ls_solvino_market_sell_out_tips), ShadowToast.getTextOfLatestToast());
        bind(0, 0, 10);
        plus.performClick();
        assertEquals(app.getString(R.string.ls_solvino_market_stop_sell_tips), ShadowToast.getTextOfLatestToast());
        // Neither refused click stored anything.
        assertEquals(0, inCart());
    }
}
