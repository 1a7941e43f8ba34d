/*
 * Binds CartDataDTO entries to shopping-cart rows built from ShopCartItemView, which is handed to
 * the base entry adapter.
 */
package com.solvino.lingsirmarket.adapter;

import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.lingsirmarket.views.cart.ShopCartItemView;
import com.solvino.market.appcommon.model.CartDataDTO;

public class ShopCartAdapter extends RecyclerEntryAdapter<CartDataDTO> {

    public ShopCartAdapter() {
        super(ShopCartItemView.class);
    }

}
