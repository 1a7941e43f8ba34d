/*
 * Runs a confirm-then-submit order flow. loadOrderConfirm must succeed before submitOrder, because
 * submitOrder reads orderConfirm.encode and its success handler reads orderConfirm.amount. After a
 * successful submit, clearCartItems parses the cart JSON that loadOrderConfirm kept and deletes
 * those items from ShopCartManager on an IO thread. Then, on the main thread, it posts a
 * ResetEvent and passes the order id and amount to the view.
 */
package com.solvino.lingsirmarket.presenter;

import android.content.Context;
import android.util.Log;

import com.solvino.lingsirmarket.data.api.OrderApi;
import com.solvino.lingsirmarket.data.model.OrderConfirmDTO;
import com.solvino.lingsirmarket.data.model.OrderSubmitDO;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.event.ResetEvent;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderConfirmPresenter extends BasePresenter<OrderConfirmContract.View2> implements OrderConfirmContract.Presenter {
    /**
     * Last confirmation returned by the server; null until loadOrderConfirm succeeds.
     */
    private OrderConfirmDTO orderConfirm;
    /**
     * JSON list of ShopCartItem that was sent for confirmation, kept so the same items can be
     * removed from the cart once the order is submitted.
     */
    private String cartItemsJson = "";

    public OrderConfirmPresenter(Context context, OrderConfirmContract.View2 view) {
        super(context, view);
    }

    /**
     * Sends the confirmation's encode value along with the chosen address, coupon, payment mode
     * and invoice title. On success the flow moves on to clearing the cart.
     */
    public void submitOrder(String addressId, String couponId, String payMode, String invoiceTitle) {
        OrderApi.OrderApiHelper.submitOrder(new ResponseSubscriber<Response<OrderSubmitDO>>(OrderConfirmPresenter.this) {
            @Override
            public void onNext(Response<OrderSubmitDO> response) {
                clearCartItems(response.data.orderId, orderConfirm.amount);
            }
        }, orderConfirm.encode, addressId, couponId, payMode, invoiceTitle);
    }

    public void loadOrderConfirm(String cartItemsJson, String addressId, String couponId, String payMode, String invoiceTitle, String orderType) {
        // Stored before the request so that clearCartItems later deletes exactly the items that
        // were confirmed.
        this.cartItemsJson = cartItemsJson;
        OrderApi.OrderApiHelper.confirmOrder(new ResponseSubscriber<Response<OrderConfirmDTO>>(OrderConfirmPresenter.this) {
            @Override
            public void onNext(Response<OrderConfirmDTO> response) {
                orderConfirm = response.data;
                view.showOrderConfirm(response.data);
            }
        }, cartItemsJson, addressId, couponId, payMode, invoiceTitle, orderType);
    }

    /**
     * Deletes the submitted order items from the local cart in the background,
     * then notifies the view on the main thread.
     */
    private void clearCartItems(final String orderId, final String amount) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // A parse or delete failure is caught and printed, which ends the loop early;
                // items deleted before the failure stay deleted.
                try {
                    List<ShopCartItem> cartItems = GsonUtil.GsonToList(cartItemsJson, ShopCartItem.class);
                    for (ShopCartItem cartItem : cartItems) {
                        ShopCartManager.getInstance().deleteShopCartItem(context, cartItem.itemId, cartItem.shopId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached whether or not the deletions succeeded, so the view is told about the
                // order either way.
                subscriber.onNext(null);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
            }

            @Override
            public void onNext(Object o) {
                Log.i(TAG, "onNext: ");
                // Posted after the deletions finish, so listeners reading the cart see it without
                // the ordered items.
                EventBus.getDefault().post(new ResetEvent());
                view.showOrderSubmitted(orderId, amount);
            }
        });
    }
}
