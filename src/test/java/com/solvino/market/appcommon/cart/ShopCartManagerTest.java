/*
 * Checks the ShopCartManager singleton's unit and kind counts and its per-user storage. Which cart
 * is read and written follows the user id in UserPrefs: an empty id selects the logged-out cart,
 * and any other id selects that user's own cart. moveDefaultItems moves the logged-out cart into
 * the current user's, leaving the logged-out cart empty.
 */
package com.solvino.market.appcommon.cart;

import android.content.Context;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.model.ShopCartItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ShopCartManagerTest {

    private static ShopCartItem item(String itemId, int count) {
        ShopCartItem item = new ShopCartItem();
        item.itemId = itemId;
        item.shopId = "8";
        item.count = count;
        return item;
    }

    @Test
    public void countsUnitsAndKindsAndHandsTheLoggedOutCartToTheUser() {
        Context app = RuntimeEnvironment.getApplication();
        ShopCartManager cart = ShopCartManager.getInstance();
        UserPrefs.setUserId(app, "");

        ShopCartItem tea = item("1001", 0);
        cart.addItemCount(tea, 2, app);
        cart.increaseItemCount(tea, app);
        cart.increaseItemCount(item("1002", 1), app);
        cart.addItemCount(item("1003", 0), 1, app);
        // Units: tea gets 2 plus 1, and 1002 and 1003 get 1 each, making 5; 1002 stores 1 and not
        // 2, so an item's own count field is not added in. Kinds count distinct items, so 3.
        assertEquals(5, cart.getTotalCount(app));
        assertEquals(3, cart.getItemKindCount(app));

        cart.decreaseItemCount(tea, app);
        // the callers hand the item id first
        cart.deleteShopCartItem(app, "1003", "8");
        // Removing one tea unit leaves 2, and deleting 1003 drops its 1, so 5 becomes 3 over 2
        // kinds.
        assertEquals(3, cart.getTotalCount(app));
        assertEquals(2, cart.getItemKindCount(app));
        assertEquals(2, cart.getShopCartItem("1001", "8", app).count);

        // logged in, the user's cart starts empty until the logged-out one is moved over
        UserPrefs.setUserId(app, "u1");
        assertEquals(0, cart.getTotalCount(app));
        cart.moveDefaultItems(app);
        assertEquals(3, cart.getTotalCount(app));
        assertEquals(2, cart.getItemKindCount(app));
        UserPrefs.setUserId(app, "");
        // Back on the empty id the logged-out cart is empty, so the items were moved rather than
        // copied.
        assertEquals(0, cart.getTotalCount(app));
    }

    // taking away the last unit removes the item's row
    @Test
    public void decreasingTheLastUnitRemovesTheItem() {
        Context app = RuntimeEnvironment.getApplication();
        ShopCartManager cart = ShopCartManager.getInstance();
        UserPrefs.setUserId(app, "");

        cart.increaseItemCount(item("1002", 1), app);
        assertEquals(1, cart.getShopCartItem("1002", "8", app).count);
        // The stored count goes from 1 to 0, and the entry is deleted rather than kept at zero.
        cart.decreaseItemCount(item("1002", 1), app);
        assertNull(cart.getShopCartItem("1002", "8", app));
        assertEquals(0, cart.getItemKindCount(app));
    }
}
