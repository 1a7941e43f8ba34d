/*
 * Keeps two pieces of state across its requests: previewParams, the fields of the last preview
 * asked for, and orderConfirm, the last preview answer. loadOrderConfirm sets both. checkPrice
 * resends previewParams and replaces orderConfirm. submitOrder reads encode and amount from
 * orderConfirm. Group-buy values set by setGrouponInfo go into every request built after that
 * call.
 */
package com.solvino.market.trade.presenter;

import android.content.Context;

import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.model.OrderCheckoutVO;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.trade.data.api.OrderConfirmApi;
import com.solvino.market.trade.data.model.OrderConfirmDTO;
import com.solvino.market.trade.data.model.OrderSubmitDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * loadOrderConfirm must answer before submitOrder, which sends the preview's encode and reports
 * the preview's amount.
 */
public class OrderConfirmPresenter extends BasePresenter<OrderConfirmContract.View>
        implements OrderConfirmContract.Presenter {

    private OrderConfirmDTO orderConfirm;
    /**
     * The fields of the last preview asked for; checkPrice asks them again.
     */
    private HashMap<String, String> previewParams;

    /**
     * Until setGrouponInfo runs, previews and submits send these empty strings and zeroBuyStatus
     * 0.
     */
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
        // The values are read when the next request is built. A call made after loadOrderConfirm
        // reaches submitOrder, but not the kept previewParams that checkPrice resends.
        this.grouponId = grouponId;
        this.skuId = skuId;
        this.activeId = activeId;
        this.zeroBuyStatus = zeroBuyStatus;
    }

    public void loadOrderConfirm(String orderItems, String couponNo, String addressId, String mchId, String shopId,
                                 String freightMchId, int couponStatus, String stageNum, int stageOnFlag) {
        ResponseSubscriber subscriber = new ResponseSubscriber(this) {
            // The answer is stored before the view is told, so a submit started from the view's
            // callback already uses this preview's encode.
            public void handleResponse(Response<OrderConfirmDTO> response) {
                orderConfirm = response.data;
                view.onOrderConfirmLoaded(response.data);
            }

            @Override
            public void onNext(Object o) {
                // The subscriber is untyped, so onNext casts the object and forwards it to the
                // typed handler.
                handleResponse((Response) o);
            }
        };
        // Kept so that checkPrice can send exactly these fields again without the caller passing
        // them.
        previewParams = OrderConfirmApi.OrderConfirmRequest.previewParams(orderItems, couponNo, addressId, mchId,
                shopId, freightMchId, couponStatus, stageNum, stageOnFlag, grouponId, skuId, activeId, zeroBuyStatus);
        OrderConfirmApi.OrderConfirmRequest.confirmOrder(subscriber, previewParams);
    }

    /**
     * goods is the JSON list of the goods to be ordered, each with the price it was shown at
     * (lingPrice, in fen) and its code (skuId). The last preview is asked again and the view gets
     * the goods whose price is no longer the one shown; the fresh preview is the one submitted.
     */
    public void checkPrice(String goods) {
        // Parsed before the request, so the comparison uses the list as it was when checkPrice was
        // called.
        final List<GoodsDO> shown = GsonUtil.GsonToList(goods, GoodsDO.class);
        ResponseSubscriber subscriber = new ResponseSubscriber(this) {
            public void handleResponse(Response<OrderConfirmDTO> response) {
                orderConfirm = response.data;
                List<OrderCheckoutVO> changed = new ArrayList<>();
                // Every shown item is matched against every fresh item, skuId against innerCode.
                // Example: shown lingPrice "1999" and fresh numPrice 2099 give an entry with
                // status 1, and numPrice 1899 gives status 2. An equal price, or an item missing
                // from the fresh answer, adds nothing.
                for (GoodsDO before : shown) {
                    long shownPrice = Long.parseLong(before.lingPrice);
                    for (GoodsDO now : response.data.goods) {
                        if (now.innerCode.equals(before.skuId) && now.numPrice != shownPrice) {
                            OrderCheckoutVO item = new OrderCheckoutVO();
                            item.thumbUrl = now.thumbUrl;
                            item.prodName = now.prodName;
                            item.skuTitle = now.skuTitle;
                            item.buyNum = now.getBuyNum();
                            item.specialPrice = now.numPrice;
                            item.lingPrice = shownPrice;
                            item.status = now.numPrice > shownPrice ? 1 : 2;
                            changed.add(item);
                        }
                    }
                }
                // Always called, with an empty list when no price moved.
                view.onPriceChecked(changed);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        };
        OrderConfirmApi.OrderConfirmRequest.confirmOrder(subscriber, previewParams);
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
        // encode comes from orderConfirm, so a submit made after checkPrice sends the fresh
        // preview's encode.
        OrderConfirmApi.OrderConfirmRequest.submitOrder(subscriber, orderConfirm.encode, remark, idCard, mchId, shopId,
                freightMchId, stageNum, grouponId, skuId, activeId, zeroBuyStatus);
    }
}
