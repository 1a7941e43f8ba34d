/*
 * Pairs a shopping cart item with a mutable selected flag.
 */
package com.solvino.lingsirmarket.bean;

import com.solvino.market.appcommon.model.ShopCartItem;

public class CartEntry {
    public ShopCartItem item;
    public boolean selected;

    public CartEntry(ShopCartItem item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }
}
