/*
 * Lists orders of one kind in a swipe-refresh recycler view, loading pages through the presenter
 * with an orderType code. setOrderType maps a tab key to that code, and loadData reads the code,
 * so setOrderType must run before loading; AllOrderActivity calls it right after construction.
 * Each row is an OrderItemView, and its taps come back as Intents carrying an "action" extra.
 * handleAction turns these into confirmation dialogs, routes or a toast. After a delete, cancel or
 * receipt succeeds, the first page is reloaded.
 */
package com.solvino.market.trade.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.appcommon.view.dialog.BtnTwoDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.trade.R;
import com.solvino.market.trade.presenter.OrderListContract;
import com.solvino.market.trade.presenter.OrderListPresenterImpl;
import com.solvino.market.trade.model.OrderItem;
import com.solvino.market.trade.model.OrderListData;
import com.solvino.market.trade.view.order.OrderItemView;
import com.platform.data.EmptyDO;
import com.platform.helper.EmptyViewHelper;
import com.platform.ui.BaseSwipeRefreshFragment;

public class OrderFragment extends BaseSwipeRefreshFragment<OrderListPresenterImpl> implements SelectionListener, OrderListContract.OrderListView {



    /**
     * Code sent to loadOrders: "0" for all orders and "1" for unfinished. It stays "0" unless
     * setOrderType sees "unfinished_order".
     */
    private String orderType = "0";
    private String currentTab;
    /**
     * Reset to 1 before each reload after a change; loadData uses the page passed in by the base
     * class instead.
     */
    private int pageNum = 1;


    private void confirmDelete(final String orderId) {
        DialogManager.get(getActivity(), BtnTwoDialog.class).show(getString(R.string.confirm_delete_order), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each confirmation dialog is dismissed before its presenter request starts.
                DialogManager.dismiss(getActivity());
                presenter.deleteOrder(orderId);
            }
        }, null, null, null);
    }

    private void confirmCancel(final String orderId) {
        DialogManager.get(getActivity(), BtnTwoDialog.class).show(getString(R.string.confirm_cancle_order), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(getActivity());
                presenter.cancelOrder(orderId);
            }
        }, null, null, null);
    }

    private void confirmReceive(final String orderId) {
        DialogManager.get(getActivity(), BtnTwoDialog.class).show(getString(R.string.confirm_recieve_good), null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogManager.dismiss(getActivity());
                presenter.confirmReceipt(orderId);
            }
        }, null, null, null);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void loadData(int page, int pageSize) {
        // Progress stays up until showOrders calls hideLoading.
        showProgress();
        presenter.loadOrders(orderType, page);
    }

    public void handleAction(Entry entry, boolean isSelected, Intent intent) {
        if (intent != null) {
            // Reads the "action" extra rather than the Intent's action; only OrderItem entries are
            // handled, and unknown actions are ignored.
            String action = intent.getStringExtra("action");
            if (entry instanceof OrderItem) {
                if (OrderItemView.ACTION_CANCEL.equals(action)) {
                    confirmCancel(((OrderItem) entry).orderId);
                } else if (OrderItemView.ACTION_DELETE.equals(action)) {
                    confirmDelete(((OrderItem) entry).orderId);
                } else if (OrderItemView.ACTION_PAY.equals(action)) {
                    // Pay and detail open routes with the order id appended as a query value.
                    Router.execute(getContext(),"solvino://page/cashier?orderId="+((OrderItem) entry).orderId,null);
                } else if (OrderItemView.ACTION_RECEIVE_GOOD.equals(action)) {
                    confirmReceive(((OrderItem) entry).orderId);
                } else if (OrderItemView.ACTION_REMINDER.equals(action)) {
                    // Reminding only asks the presenter to show the success message.
                    presenter.showToast(R.string.reminder_merchant_order_succeed);
                } else if (OrderItemView.ACTION_DETAIL.equals(action)) {
                    Router.execute(getContext(),"solvino://page/orderdetail?orderId="+((OrderItem) entry).orderId,null);
                }
            }
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void initDataBundle(Bundle data) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void showOrders(OrderListData orderListData, boolean isPull) {
        hideLoading();
        // A null result clears the list. Otherwise the orders, isPull and hasNextPage go to
        // showData, and data must be non-null.
        if (orderListData == null) {
            adapter.reset();
        } else {
            showData(orderListData.data.orders, isPull, orderListData.data.hasNextPage);
        }
    }

    public void setOrderType(String item) {
        this.pageNum = 1;
        this.currentTab = item;

        // Keys are matched ignoring case; an unknown key updates currentTab but keeps the previous
        // orderType.
        if ("all_order".equalsIgnoreCase(item)) {
            orderType = "0";
        } else if ("unfinished_order".equalsIgnoreCase(item)) {
            orderType = "1";

        }
    }

    @Override
    protected void initAdapter() {
        // Rows are built as OrderItemView, and their selections come back to onSelectionChanged.
        adapter = new RecyclerEntryAdapter<>(OrderItemView.class);
        adapter.setSelectionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Sets the empty view for swipeLayout from the no-data icon and the ls_data_empty string.
        EmptyViewHelper.showCustomEmptyView(swipeLayout,new EmptyDO(R.drawable.ls_appcommon_no_data_icon,R.string.ls_data_empty));

    }

    @Override
    public void onDeleteSuccess(String delete) {
        ToastUtil.showOperateSuccess(getContext(), getString(R.string.delete_succeed));
        // Reloads page 1 so the changed list shows from the top, and unlike loadData it shows no
        // progress. The same first-page reload follows a successful cancel or confirm below.
        pageNum = 1;
        presenter.loadOrders(orderType, pageNum);
    }

    @Override
    public void onCancelSuccess(String cancel) {
        ToastUtil.showOperateSuccess(getContext(), getString(R.string.cancel_succeed));
        pageNum = 1;
        presenter.loadOrders(orderType, pageNum);
    }

    @Override
    public void onConfirmSuccess(String confirm) {
        ToastUtil.showOperateSuccess(getContext(), getString(R.string.confirm_recieve_suc));
        pageNum = 1;
        presenter.loadOrders(orderType, pageNum);
    }

    @Override
    public void onSelectionChanged(Object entry, boolean isSelected, Intent intent) {
        // The entry must be an Entry, or the cast throws.
        handleAction((Entry) entry, isSelected, intent);
    }

    @Override
    public void setPresenter() {
        presenter=new OrderListPresenterImpl(getContext(), this);
    }
}
