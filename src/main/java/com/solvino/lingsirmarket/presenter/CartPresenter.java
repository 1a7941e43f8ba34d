/*
 * Drives a shopping cart screen. loadCart sends the locally stored cart items as JSON to the
 * server, then keeps the returned per-shop groups in cartList and in ShopCartManager before
 * showing them. Count changes, shop removals and checkout then work on cartList in memory. Each
 * change is mirrored into ShopCartManager, a ResetEvent is posted for other listeners, and the
 * whole list is redrawn. Item lookups need loadCart to have filled cartList first; until then,
 * count changes find nothing and do nothing. A failed or erroring request shows the empty-cart
 * view.
 */
package com.solvino.lingsirmarket.presenter;

import android.content.Context;

import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.api.CartApi;
import com.solvino.lingsirmarket.data.model.CheckShopDO;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.event.ResetEvent;
import com.solvino.market.appcommon.model.CartDataDTO;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CartPresenter extends BasePresenter<CartContract.View2> implements CartContract.Presenter {

    /**
     * Per-shop groups from the last successful load. saveCartList replaces the list as a whole,
     * while count changes and removals edit it in place.
     */
    private List<CartDataDTO> cartList = new ArrayList<>();

    public CartPresenter(Context context, CartContract.View2 view) {
        super(context, view);
    }

    /**
     * Changes one item's quantity by diff units. Nothing happens unless both the stored cart item
     * and its shop group in cartList are found. Example: a stored count of 1 with diff -1 gives 0.
     * If the group's getSelectedNum is at most 1, the whole shop group goes; otherwise only this
     * item is removed.
     */
    private void updateGoodCount(CartDataDTO.CartGoodItem cartGoodItem, int diff) {
        final ShopCartItem shopCart = ShopCartManager.getInstance().getShopCartItem(cartGoodItem.innerCode, "" + cartGoodItem.shopId, context);
        CartDataDTO cartData = findShopCart(cartGoodItem);
        if (shopCart != null && cartData != null) {
            int count = shopCart.count + diff;
            // A result of zero or less removes the item rather than storing a zero or negative
            // count.
            if (count <= 0) {
                if (cartData.getSelectedNum() <= 1) {
                    removeShopCart(cartData);
                } else {
                    ShopCartManager.getInstance().deleteShopCartItem(context, cartGoodItem.innerCode, "" + cartGoodItem.shopId);
                    EventBus.getDefault().post(new ResetEvent());
                    cartData.removeCartGoodItem(cartGoodItem);
                    view.showCartList(cartList);
                }
            } else {
                // A limitNum of 0 or less means no purchase limit. Going over a positive limit
                // blocks the change whichever way it moves. Example: with limitNum 5 and a new
                // count of 6, the toast shows the limit and unit and nothing is saved.
                if (count > cartGoodItem.limitNum && cartGoodItem.limitNum > 0) {
                    showToast(context.getString(R.string.ls_solvino_market_buy_limit) + cartGoodItem.limitNum + cartGoodItem.unit);
                    return;
                } else if (count > cartGoodItem.availableNum) {
                    showToast(context.getString(R.string.ls_solvino_market_store_limit));
                    if (diff > 0) {
                        return;
                    }
                }
                // The stored count and the displayed buyNum both move by the same diff, which
                // keeps them in step.
                ShopCartManager.getInstance().addItemCount(shopCart, diff, context);
                cartGoodItem.buyNum += diff;
                cartData.updateCartGoodItem(cartGoodItem);
                view.showCartList(cartList);
            }

        }
    }

    /**
     * Null data is ignored, so the previous list and the stored cart stay as they were.
     */
    private void saveCartList(List<CartDataDTO> data) {
        if (data != null) {
            ShopCartManager.getInstance().saveCartData(data, context);
            EventBus.getDefault().post(new ResetEvent());
            this.cartList = data;
        }
    }

    /**
     * Returns the group whose shop id equals the item's shopId (compared with ==) and that holds
     * an item with the same innerCode. Returns null when no group matches.
     */
    private CartDataDTO findShopCart(CartDataDTO.CartGoodItem cartGoodItem) {
        for (CartDataDTO cartData : cartList) {
            if (cartGoodItem.shopId == cartData.shop.shopId) {
                for (CartDataDTO.CartGoodItem cartGoodItemI : cartData.items) {
                    if (cartGoodItemI.innerCode.equals(cartGoodItem.innerCode)) {
                        return cartData;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The request body is the JSON of every locally stored cart item. On success the result is
     * saved before it is shown.
     */
    public void loadCart() {
        String jsonStr = GsonUtil.GsonString(ShopCartManager.getInstance().getAllShopCartItems(context));
        CartApi.CartApiHelper.queryCart(new ResponseSubscriber<Response<List<CartDataDTO>>>(CartPresenter.this) {
            @Override
            public void onNext(Response<List<CartDataDTO>> response) {
                saveCartList(response.data);
                view.showCartList(response.data);
            }
        }, jsonStr);
    }

    @Override
    public void onError2(int code, boolean isShowStandard, boolean isRefresh) {
        super.onError2(code, isShowStandard, isRefresh);
        view.showEmptyCart();
    }

    @Override
    public void onResponseFailed(Response response, boolean isShowStandard, boolean isRefresh) {
        super.onResponseFailed(response, isShowStandard, isRefresh);
        view.showEmptyCart();
    }

    public void decreaseGoodCount(CartDataDTO.CartGoodItem cartGoodItem) {
        updateGoodCount(cartGoodItem, -1);
    }


    /**
     * Asks the server to check one shop by its id, then hands the result to the view together with
     * the group that was checked.
     */
    public void loadShopCheck(final CartDataDTO cartData) {
        CartApi.CartApiHelper.checkShop(new ResponseSubscriber<Response<CheckShopDO>>(this) {
            @Override
            public void onNext(Response<CheckShopDO> response) {
                super.onNext(response);
                view.showCheckResult(response.data, cartData);
            }
        }, cartData.shop.shopId + "");
    }

    public void increaseGoodCount(CartDataDTO.CartGoodItem cartGoodItem) {
        updateGoodCount(cartGoodItem, 1);
    }

    /**
     * A shop with no selected goods only gets a toast; the check request is made only when at
     * least one good is selected.
     */
    public void checkoutShop(CartDataDTO data) {
        if (data.getSelectedNum() == 0) {
            showToast(R.string.ls_market_good_not_4_purchase);
        } else {
            loadShopCheck(data);
        }
    }

    /**
     * Deletes each of the group's items from the store and posts a single ResetEvent after all of
     * them. The group is then dropped from cartList and the list is redrawn.
     */
    public void removeShopCart(CartDataDTO cartData) {
        for (CartDataDTO.CartGoodItem cartGoodItem : cartData.items) {
            ShopCartManager.getInstance().deleteShopCartItem(context, cartGoodItem.innerCode, cartGoodItem.shopId + "");
        }
        EventBus.getDefault().post(new ResetEvent());
        cartList.remove(cartData);
        view.showCartList(cartList);
    }


}
