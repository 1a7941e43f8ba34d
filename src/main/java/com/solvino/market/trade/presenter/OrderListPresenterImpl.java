/*
 * Sends the order list's requests through OrderListApi and reports the results to the view. Each
 * method wraps handleResponse in a ResponseSubscriber whose onNext casts the item to Response. The
 * order id is captured as final so the callback can say which order changed. Delete, cancel and
 * confirm call the view on any response, without checking stat. loadOrders maps the DTO through
 * OrderListMapper and passes clear as true only when type is 1.
 */
package com.solvino.market.trade.presenter;

import android.content.Context;

import com.solvino.market.trade.data.api.OrderListApi;
import com.solvino.market.trade.data.model.OrderListDTO;
import com.solvino.market.trade.data.model.OrderListMapper;
import com.solvino.market.trade.model.OrderListData;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class OrderListPresenterImpl extends BasePresenter<OrderListContract.OrderListView>
        implements OrderListContract.OrderListPresenter {

    public OrderListPresenterImpl(Context context, OrderListContract.OrderListView view) {
        super(context, view);
    }

    /**
     * orderId must be final so the anonymous subscriber can use it in its callback.
     */
    public void deleteOrder(final String orderId) {
        ResponseSubscriber subscriber = new ResponseSubscriber(this) {
            public void handleResponse(Response<Object> response) {
                // There is no stat check, so every response delivered to onNext counts as a
                // successful delete.
                view.onDeleteSuccess(orderId);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        };
        OrderListApi.OrderListRequest.deleteOrder(subscriber, orderId);
    }

    /**
     * type is sent to the request and also decides the clear flag when the result arrives.
     */
    public void loadOrders(String userId, final int type) {
        ResponseSubscriber subscriber = new ResponseSubscriber(this) {
            public void handleResponse(Response<OrderListDTO> orderListDTOResponse) {
                OrderListData orderListData = OrderListMapper.toOrderListData(orderListDTOResponse);
                // For example, type 1 gives clear=true and type 2 gives clear=false.
                view.showOrders(orderListData,type==1);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        };
        OrderListApi.OrderListRequest.loadList(subscriber, userId, type);
    }

    /**
     * Sends the request through the list API's cancelOrder. onCancelSuccess runs with the same id
     * for any response.
     */
    public void cancelOrder(final String orderId) {
        ResponseSubscriber subscriber = new ResponseSubscriber(this) {
            public void handleResponse(Response<Object> response) {
                view.onCancelSuccess(orderId);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        };
        OrderListApi.OrderListRequest.cancelOrder(subscriber, orderId);
    }

    /**
     * Sends the request through the list API's confirmOrder. onConfirmSuccess runs for any
     * response.
     */
    public void confirmReceipt(final String orderId) {
        ResponseSubscriber subscriber = new ResponseSubscriber(this) {
            public void handleResponse(Response<Object> response) {
                view.onConfirmSuccess(orderId);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        };
        OrderListApi.OrderListRequest.confirmOrder(subscriber, orderId);
    }
}
