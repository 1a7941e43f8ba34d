package com.solvino.market.trade.presenter;

import android.content.Context;

import com.solvino.market.appcommon.model.OrderCheckoutVO;
import com.solvino.market.trade.data.api.OrderConfirmApi;
import com.solvino.market.trade.data.model.OrderConfirmDTO;
import com.solvino.market.trade.data.model.OrderSubmitDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import java.util.List;

/**
 * loadOrderConfirm must answer before submitOrder, which sends the preview's encode and reports
 * the preview's amount.
 */
public class OrderConfirmPresenter extends BasePresenter<OrderConfirmContract.View>
        implements OrderConfirmContract.Presenter {

    private OrderConfirmDTO orderConfirm;

    private String grouponId = "";
    private String skuId = "";
    private String activeId = "";
    private int zeroBuyStatus;

    public OrderConfirmPresenter(Context context, OrderConfirmContract.View view) {
        super(context, view);
    }

    /**
     * Kept for every later preview and submit of this order.
     */
    public void setGrouponInfo(String grouponId, String skuId, String activeId, int zeroBuyStatus) {
        this.grouponId = grouponId;
        this.skuId = skuId;
        this.activeId = activeId;
        this.zeroBuyStatus = zeroBuyStatus;
    }

    public void loadOrderConfirm(String orderItems, String couponNo, String addressId, String mchId, String shopId,
                                 String freightMchId, int couponStatus, String stageNum, int stageOnFlag) {
        ResponseSubscriber subscriber = new ResponseSubscriber(this) {
            public void handleResponse(Response<OrderConfirmDTO> response) {
                orderConfirm = response.data;
                view.onOrderConfirmLoaded(response.data);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        };
        OrderConfirmApi.OrderConfirmRequest.confirmOrder(subscriber, orderItems, couponNo, addressId, mchId, shopId,
                freightMchId, couponStatus, stageNum, stageOnFlag, grouponId, skuId, activeId, zeroBuyStatus);
    }

    /**
     * goods is the JSON list of the goods to be ordered; the view gets the ones whose price changed.
     */
    public void checkPrice(String goods) {
        ResponseSubscriber subscriber = new ResponseSubscriber(this) {
            public void handleResponse(Response<List<OrderCheckoutVO>> response) {
                view.onPriceChecked(response.data);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        };
        OrderConfirmApi.OrderConfirmRequest.checkPrice(subscriber, goods);
    }

    public void submitOrder(String remark, String idCard, String mchId, String shopId, String freightMchId, int stageNum) {
        ResponseSubscriber subscriber = new ResponseSubscriber(this) {
            public void handleResponse(Response<OrderSubmitDO> response) {
                // The amount to pay comes from the preview, not from the submit response.
                view.onOrderSubmitted(response.data.orderId, orderConfirm.amount);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        };
        OrderConfirmApi.OrderConfirmRequest.submitOrder(subscriber, orderConfirm.encode, remark, idCard, mchId, shopId,
                freightMchId, stageNum, grouponId, skuId, activeId, zeroBuyStatus);
    }
}
