/*
 * Declares the order-list screen's callbacks. showOrders takes a clear flag, and the delete,
 * confirm and cancel notices each get the id of the order that changed.
 */
package com.solvino.market.trade.presenter;

import com.solvino.market.trade.model.OrderListData;
import com.platform.mvp.BaseContract;

public class OrderListContract {

    public static interface OrderListView extends BaseContract.ActivityView {

        public void showOrders(OrderListData data,boolean clear);

        public void onDeleteSuccess(String orderId);

        public void onConfirmSuccess(String orderId);

        public void onCancelSuccess(String orderId);
    }

    public static interface OrderListPresenter extends BaseContract.BaseView {

    }

}
