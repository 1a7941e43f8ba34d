/*
 * Renders the bottom action bar of an order detail page for the YM order statuses. populate stores
 * the order, and showLayout hides the refund button and then maps the status to one of three
 * layouts: delete only, cancel plus pay, or a hidden bar. Clicks hand the stored order to the
 * SelectionListener with an EntryIntent naming the action.
 */
package com.solvino.market.trade.view.orderdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.solvino.market.trade.data.model.OrderStatusEnum;
import com.platform.helper.EntryIntent;

/**
 * 订单详情页底部栏
 */
public class YMOrderDetailBottomLayout extends LinearLayout
    implements Populator<OrderDetailDTO>, SelectionSource<Entry> {

  private TextView mLeftTv;
  private TextView mCenterTv;
  private TextView mRightTv;
  private TextView mRefund;
  /**
   * Null until setSelectionListener is called; while null, button clicks are ignored.
   */
  private SelectionListener mListener;
  /**
   * Last order given to populate, read by the click handlers at click time.
   */
  private OrderDetailDTO mData;

  public YMOrderDetailBottomLayout(Context context) {
    super(context);
    init();
  }

  public YMOrderDetailBottomLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public YMOrderDetailBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {

    inflate(getContext(), R.layout.ls_trade_order_detail_bottom_layout, this);
    mLeftTv = (TextView) findViewById(R.id.tv_left);
    mCenterTv = (TextView) findViewById(R.id.tv_center);
    mRightTv = (TextView) findViewById(R.id.tv_right);
    mRefund = (TextView) findViewById(R.id.refund);
  }

  @Override
  public void setSelectionListener(SelectionListener<Entry> listener) {
    this.mListener = listener;
  }

  @Override
  public void populate(OrderDetailDTO data) {
    // Stored even when null; the early return then keeps whatever the previous order displayed.
    mData = data;
    if (mData == null) {
      return;
    }
    showLayout();
  }

  private void showLayout() {
    // The refund button is never shown for these orders, so it is hidden before any status branch
    // runs.
    mRefund.setVisibility(View.GONE);

    // Canceled, invalid and finished orders share the delete-only layout; waiting-to-use and
    // unrecognized statuses hide the whole bar.
    if (mData.order.status == OrderStatusEnum.STATUS_YM_CANCEL.code) {
      showOnlyDeleteOrder();
    } else if (mData.order.status == OrderStatusEnum.STATUS_YM_CREATE.code) {
      showNotPay();
    } else if (mData.order.status == OrderStatusEnum.STATUS_YM_WAITUSE.code) {
      showNoUse();
    } else if (mData.order.status == OrderStatusEnum.STATUS_YM_INVALID.code) {
      showOnlyDeleteOrder();
    } else if (mData.order.status == OrderStatusEnum.STATUS_YM_FINISHED.code) {
      showOnlyDeleteOrder();
    } else {
      setVisibility(View.GONE);
    }
  }

  /**
   * Hides the side buttons and turns the center button into a delete-order action wired to
   * onClickDelete.
   */
  private void showOnlyDeleteOrder() {
    setVisibility(View.VISIBLE);
    mLeftTv.setVisibility(View.GONE);
    mRightTv.setVisibility(View.GONE);
    mCenterTv.setVisibility(View.VISIBLE);
    mCenterTv.setText("删除订单");
    mCenterTv.setOnClickListener(onClickDelete);
  }

  private void showNotPay() {
    setVisibility(View.VISIBLE);
    mLeftTv.setVisibility(View.GONE);
    mCenterTv.setVisibility(View.VISIBLE);
    mRightTv.setVisibility(View.VISIBLE);
    mCenterTv.setText(R.string.ls_trade_cancel_order);
    mCenterTv.setOnClickListener(onClickCancel);

    mRightTv.setText(R.string.ls_trade_go_pay);
    mRightTv.setOnClickListener(onClickPay);
  }

  private void showNoUse() {
    setVisibility(View.GONE);
  }

  private OnClickListener onClickCancel = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mListener != null) {
        mListener.onSelectionChanged(mData, true, new EntryIntent(
            "LS.ACTION_ORDER_CANCEL"));
      }
    }
  };

  /**
   * The receiver gets LS.ACTION_ORDER_DELETE here rather than the LS.ACTION_ORDER_CANCEL that
   * onClickCancel sends.
   */
  private OnClickListener onClickDelete = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mListener != null) {
        mListener.onSelectionChanged(mData, true, new EntryIntent(
            "LS.ACTION_ORDER_DELETE"));
      }
    }
  };

  private OnClickListener onClickPay = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mListener != null) {
        mListener.onSelectionChanged(mData, true, new EntryIntent(
            "LS.ACTION_ORDER_PAY"));
      }
    }
  };

}
