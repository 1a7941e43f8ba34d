/*
 * Drives the add and remove buttons of one cart item. bindClickListeners attaches handlers that
 * call addItem or removeItem and then notify the CartListener. Adding checks sell status, purchase
 * limit, stock limit and cart size in that order, then plays the fly-to-cart animation and raises
 * the count through ShopCartManager. Removing lowers the count or deletes the entry and posts a
 * ResetEvent. Animation views, listener and end offset come from setters and are read only when a
 * button is clicked.
 */
package com.solvino.lingsirmarket.cart;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.event.ResetEvent;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.utils.AnimAddToCart;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车操作控制器
 */
public class CartController {

    private Context context;
    /**
     * The item acted on; addItem swaps in the stored entry when it has a positive count, so later
     * clicks act on that entry.
     */
    private ShopCartItem cartItem;
    private ShopCartItem existingItem;

    /**
     * Copied once at construction and used with cartItem.shopId as the lookup key; it stays null
     * if cartItem was null.
     */
    private String itemId;
    // 2: 售罄, 0: 停售
    private int sellStatus;
    /**
     * A value of 0 turns the purchase-limit check off; any other value caps the count.
     */
    private int buyLimit;
    /**
     * Has no zero exemption, so a storeLimit of 0 rejects every add.
     */
    private int storeLimit;

    private CartListener listener;

    private View itemView;
    private View removeButton;
    private View addButton;
    private RelativeLayout animContainer;
    private ImageView flyImage;
    private TextView countText;
    private ImageView cartIcon;
    private String endOffset;

    public interface CartListener {
        void onItemRemoved();
        void onItemAdded();
    }

    /**
     * cartItem must be non-null by the time a button is clicked, since both click paths read
     * cartItem.shopId.
     */
    public CartController(Context context, ShopCartItem cartItem, View itemView,
                          View removeButton, View addButton,
                          int buyLimit, int sellStatus, int storeLimit) {
        this.context = context;
        this.cartItem = cartItem;
        this.itemView = itemView;
        this.removeButton = removeButton;
        this.addButton = addButton;
        this.buyLimit = buyLimit;
        this.sellStatus = sellStatus;
        this.storeLimit = storeLimit;
        if (cartItem != null) {
            this.itemId = cartItem.itemId;
        }
    }

    public void setAnimViews(RelativeLayout container, ImageView flyImage, ImageView cartIcon) {
        this.animContainer = container;
        this.flyImage = flyImage;
        this.cartIcon = cartIcon;
    }

    public void setAnimViewsWithText(RelativeLayout container, TextView countText, ImageView cartIcon) {
        this.animContainer = container;
        this.countText = countText;
        this.cartIcon = cartIcon;
    }

    public void setListener(CartListener listener) {
        this.listener = listener;
    }

    public void setEndOffset(String offset) {
        this.endOffset = offset;
    }

    /**
     * The first failing check shows a toast and stops the add. For example, buyLimit 3 with a
     * stored count of 3 gives the buy-limit toast ending in 3件 and no increment.
     */
    private void addItem() {
        existingItem = ShopCartManager.getInstance().getShopCartItem(itemId, cartItem.shopId, context);
        // A stored entry keeps the count current; otherwise the item starts at 0 with a fresh
        // order timestamp.
        if (existingItem != null && existingItem.count > 0) {
            cartItem = existingItem;
        } else {
            cartItem.count = 0;
            cartItem.order = System.currentTimeMillis();
        }

        if (sellStatus == 2) {
            ToastUtil.showNoticeToast(context, context.getString(R.string.ls_solvino_market_sell_out_tips));
        } else if (sellStatus == 0) {
            ToastUtil.showNoticeToast(context, context.getString(R.string.ls_solvino_market_stop_sell_tips));
        } else if (buyLimit != 0 && cartItem.count >= buyLimit) {
            ToastUtil.showNoticeToast(context, context.getString(R.string.ls_solvino_market_buy_limit) + buyLimit + "件");
        } else if (cartItem.count >= storeLimit) {
            ToastUtil.showNoticeToast(context, context.getString(R.string.ls_solvino_market_store_limit));
        } else if (!isCartFull()) {
            // Both animation branches run on one click if setAnimViews and setAnimViewsWithText
            // both supplied views.
            if (animContainer != null && countText != null && cartIcon != null) {
                AnimAddToCart animAddToCart = new AnimAddToCart(context, animContainer, cartIcon, countText);
                animAddToCart.addCart();
            }
            if (animContainer != null && flyImage != null && cartIcon != null) {
                AnimAddToCart animAddToCart = new AnimAddToCart(context, animContainer, cartIcon, flyImage);
                if (!StringUtil.isEmpty(endOffset)) {
                    animAddToCart.setEndOffSet(endOffset);
                }
                animAddToCart.addCart();
            }
            // Reached only after every check passed.
            cartItem.count = cartItem.count + 1;
            ShopCartManager.getInstance().increaseItemCount(cartItem, context);
        }
    }

    /**
     * Does nothing when the item is not stored. A stored count of 1 gives 1 - 1 = 0, so the entry
     * is deleted and a ResetEvent is posted on the default EventBus; higher counts are decreased.
     */
    private void removeItem() {
        existingItem = ShopCartManager.getInstance().getShopCartItem(itemId, cartItem.shopId, context);
        if (existingItem != null) {
            int currentCount = existingItem.count - 1;
            if (currentCount > 0) {
                ShopCartManager.getInstance().decreaseItemCount(cartItem, context);
            } else {
                ShopCartManager.getInstance().deleteShopCartItem(context, itemId, cartItem.shopId);
                EventBus.getDefault().post(new ResetEvent());
            }
        }
    }

    /**
     * The listener is notified after every click, including adds that a check rejected.
     */
    public void bindClickListeners() {
        if (removeButton != null) {
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeItem();
                    if (listener != null) {
                        listener.onItemRemoved();
                    }
                }
            });
        }
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addItem();
                    if (listener != null) {
                        listener.onItemAdded();
                    }
                }
            });
        }
    }

    /**
     * Shows the full-cart toast with the current kind count when it returns true; 199 kinds pass
     * and 200 fail.
     */
    public boolean isCartFull() {
        boolean cartFull = false;
        int itemKindCount = ShopCartManager.getInstance().getItemKindCount(context);
        if (itemKindCount >= 200) {
            ToastUtil.showNoticeToast(context,
                    context.getString(R.string.ls_solvino_market_shop_cart_full_tips1) +
                            itemKindCount +
                            context.getString(R.string.ls_solvino_market_shop_cart_full_tips2));
            cartFull = true;
        }
        return cartFull;
    }
}
