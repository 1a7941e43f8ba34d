/*
 * Renders the action bar at the bottom of an order detail page from an OrderDetailDTO. populate
 * stores the order, and showLayout first sets the refund button from refundAble, then picks one
 * show method by order status. Each show method checks the order type to decide which of the left,
 * center and right buttons appear, with what text, color and click handler. Click handlers read
 * the stored order when clicked and either hand it to the SelectionListener with an EntryIntent
 * naming the action, or navigate through Router. The same TextViews are reused across calls, so
 * any property a branch leaves untouched keeps its earlier value.
 */
package com.solvino.market.trade.view.orderdetail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.PrefsUtil;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.trade.R;
import com.solvino.market.trade.config.UrlConfig;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.solvino.market.trade.data.model.OrderStatusEnum;
import com.solvino.market.trade.data.model.OrderType;
import com.platform.helper.EntryIntent;

/**
 * 订单详情的底部栏
 */
public class OrderDetailBottomLayout extends LinearLayout
    implements Populator<OrderDetailDTO>, SelectionSource<Entry> {

  /**
   * Left, center and right action buttons inflated from the layout; the show methods set their
   * visibility, text and click handler per status.
   */
  private TextView mLeftTv;
  private TextView mCenterTv;
  private TextView mRightTv;
  /**
   * Refund button, shown by showLayout whenever the order is refundable, independent of the three
   * action buttons.
   */
  private TextView mRefund;
  /**
   * Receives the action requests; stays null until setSelectionListener is called, and every click
   * handler does nothing while it is null.
   */
  private SelectionListener mListener;
  /**
   * Order last passed to populate; click handlers read it at click time, so a click acts on
   * whatever the latest populate call stored, which may be null.
   */
  private OrderDetailDTO mData;

  public OrderDetailBottomLayout(Context context) {
    super(context);
    init();
  }

  public OrderDetailBottomLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public OrderDetailBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Called by each constructor; inflates the bottom-bar layout into this view and caches its four
   * TextViews.
   */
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
    // The field is replaced even when data is null, and the early return then leaves the bar's
    // visibility and buttons as the previous order set them.
    mData = data;
    if (mData == null) {
      return;
    }
    showLayout();
  }

  private void showLayout() {
    // The refund choice is made before the status switch; a status branch that hides the whole
    // bar, such as the canceled one, hides the refund button with it, and showNotTake and
    // showNotDispatch set it again for non-hourly orders.
    if (mData.order.refundAble) {
      mRefund.setVisibility(View.VISIBLE);
      mRefund.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // Builds the refund page URL from the configured base, the order id, an appid parameter
          // and the user's mobile number read from default preferences under the LXS.USER.CELL
          // key, then opens it with a RouterUrlHandler.
          Router.execute(getContext(),
              UrlConfig.getRefundUrl() + mData.order.orderId + "&appid=YOUR_WECHAT_APP_ID&mobile="
                  + PrefsUtil.getString2(getContext(), PrefsUtil.defaultStoragePrefsName, "LXS.USER.CELL"),
              new RouterUrlHandler());
        }
      });
    } else {
      mRefund.setVisibility(View.GONE);
    }
    // Order matters: the isCanceled check runs before the exact status codes, so a status it
    // accepts never reaches later branches; a status matching none of the branches leaves the bar
    // as the previous populate left it.
    if (OrderStatusEnum.isCanceled(mData.order.status)) {
      showCanceled();
    } else if (mData.order.status == OrderStatusEnum.STATUS_CREATE.code) {
      showNotPay();
    } else if (mData.order.status == OrderStatusEnum.STATUS_PAID.code) {
      showNotTake();
    } else if (mData.order.status == OrderStatusEnum.STATUS_TAKE.code) {
      showNotDispatch();
    } else if (mData.order.status == OrderStatusEnum.STATUS_TRANS.code) {
      //配送中
      showDispatching();
    } else if (OrderStatusEnum.isReceipted(mData.order.status)) {
      showFinished();
    } else if (OrderStatusEnum.STATUS_GROUPON_NOT_COMPLETE.code == mData.order.status) {
      showGrouponNotComplete();
    } else if (OrderStatusEnum.STATUS_GROUPON_CONPLETE.code == mData.order.status) {
      showGrouponComplete();
    } else if (OrderStatusEnum.STATUS_GROUPON_DEATH.code == mData.order.status) {
      showGrouponDeath();
    }
  }

  private void showCanceled() {
    setVisibility(View.GONE);
  }

  /**
   * Unpaid: the center button cancels and the right button pays; text colors are not set here, so
   * a color left on these views by an earlier populate remains.
   */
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

  /**
   * Paid but not yet accepted. Only hourly delivery orders get a remind button. For other types
   * all buttons are hidden. The bar is hidden too unless refundAble is set; then the bar stays
   * visible with only the refund button.
   */
  private void showNotTake() {
    // The hourly branch leaves mRefund as showLayout set it, so a refundable hourly order shows
    // both the remind and the refund buttons.
    if (OrderType.TYPE_HOUR.code == mData.order.numOrderType) {
      //一小时送需要显示提醒接单按钮
      setVisibility(View.VISIBLE);
      mLeftTv.setVisibility(View.VISIBLE);
      mCenterTv.setVisibility(View.GONE);
      mRightTv.setVisibility(View.GONE);

      mLeftTv.setText(R.string.ls_trade_order_remind);
      mLeftTv.setOnClickListener(onClickRemind);
    } else {
      mLeftTv.setVisibility(View.GONE);
      mCenterTv.setVisibility(View.GONE);
      mRightTv.setVisibility(View.GONE);
      if (mData.order.refundAble) {
        setVisibility(View.VISIBLE);
        mRefund.setVisibility(View.VISIBLE);
      } else {
        mRefund.setVisibility(View.GONE);
        setVisibility(View.GONE);
      }
    }
  }

  /**
   * Paid and accepted but not yet shipped, with the same rules as showNotTake: hourly orders get
   * the remind button, other types show only the refund button when refundable, and otherwise the
   * bar is hidden.
   */
  private void showNotDispatch() {
    if (OrderType.TYPE_HOUR.code == mData.order.numOrderType) {
      //一小时送需要显示提醒发货按钮
      setVisibility(View.VISIBLE);
      mLeftTv.setVisibility(View.VISIBLE);
      mCenterTv.setVisibility(View.GONE);
      mRightTv.setVisibility(View.GONE);

      mLeftTv.setText(R.string.ls_trade_order_remind);
      mLeftTv.setOnClickListener(onClickRemind);
    } else {
      mLeftTv.setVisibility(View.GONE);
      mCenterTv.setVisibility(View.GONE);
      mRightTv.setVisibility(View.GONE);
      if (mData.order.refundAble) {
        setVisibility(View.VISIBLE);
        mRefund.setVisibility(View.VISIBLE);
      } else {
        mRefund.setVisibility(View.GONE);
        setVisibility(View.GONE);
      }
    }
  }

  /**
   * Out for delivery: each handled type pairs a center action with confirm-receive on the right,
   * e.g. a self-pickup order shows shop navigation plus confirm-receive; a type outside the four
   * handled ones hides the bar.
   */
  private void showDispatching() {
    //配送中 快递订单显示查看物流按钮、确认收货；自提订单显示导航、确认收货按钮
    if (OrderType.TYPE_TRANS.code == mData.order.numOrderType
        || OrderType.TYPE_GROUPON.code == mData.order.numOrderType) {
      setVisibility(View.VISIBLE);
      mLeftTv.setVisibility(View.GONE);
      mCenterTv.setVisibility(View.VISIBLE);
      mRightTv.setVisibility(View.VISIBLE);

      mCenterTv.setText(R.string.ls_trade_check_logistics);
      mCenterTv.setOnClickListener(onClickLogistics);
      mCenterTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));

      mRightTv.setText(R.string.ls_trade_confirm_receive);
      mRightTv.setOnClickListener(onClickConfirmReceive);
    } else if (OrderType.TYPE_SELFPICK.code == mData.order.numOrderType) {
      setVisibility(View.VISIBLE);
      mLeftTv.setVisibility(View.GONE);
      mCenterTv.setVisibility(View.VISIBLE);
      mRightTv.setVisibility(View.VISIBLE);

      mCenterTv.setText(R.string.ls_trade_shop_navigation);
      mCenterTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));
      mCenterTv.setOnClickListener(onClickNavigation);

      mRightTv.setText(R.string.ls_trade_confirm_receive);
      mRightTv.setOnClickListener(onClickConfirmReceive);
    } else if (OrderType.TYPE_HOUR.code == mData.order.numOrderType) {
      setVisibility(View.VISIBLE);
      mLeftTv.setVisibility(View.GONE);
      mCenterTv.setVisibility(View.VISIBLE);
      mRightTv.setVisibility(View.VISIBLE);

      mCenterTv.setText(R.string.ls_trade_order_remind);
      mCenterTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));
      mCenterTv.setOnClickListener(onClickRemind);

      mRightTv.setText(R.string.ls_trade_confirm_receive);
      mRightTv.setOnClickListener(onClickConfirmReceive);
    } else {
      setVisibility(View.GONE);
    }
  }

  /**
   * Receipted orders: courier and group-buy orders keep only the logistics button, and any other
   * type hides the bar.
   */
  private void showFinished() {
    //已完成 只显示查看物流
    if (OrderType.TYPE_TRANS.code == mData.order.numOrderType
        || OrderType.TYPE_GROUPON.code == mData.order.numOrderType) {
      setVisibility(View.VISIBLE);
      mLeftTv.setVisibility(View.GONE);
      mCenterTv.setVisibility(View.VISIBLE);
      mRightTv.setVisibility(View.GONE);
      mCenterTv.setText(R.string.ls_trade_check_logistics);
      mCenterTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));
      mCenterTv.setOnClickListener(onClickLogistics);

    } else {
      setVisibility(View.GONE);
    }
  }

  /**
   * Group buy still gathering members: only the right invite button shows, in white text;
   * non-group-buy orders hide the bar.
   */
  private void showGrouponNotComplete() {
    if (OrderType.TYPE_GROUPON.code == mData.order.numOrderType) {
      setVisibility(View.VISIBLE);
      mLeftTv.setVisibility(View.GONE);
      mRightTv.setVisibility(View.VISIBLE);
      mCenterTv.setVisibility(View.GONE);
      mRightTv.setText("邀友参团");
      mRightTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_white));
      mRightTv.setOnClickListener(onClickInvite);
    } else {
      setVisibility(View.GONE);
    }
  }

  /**
   * Failed group buy: the center button carries a delete-order label but is wired to
   * onClickCancel, so it sends LS.ACTION_ORDER_CANCEL; the right group-details button appears only
   * when leaderPaid equals 1, and its final text color is white.
   */
  private void showGrouponDeath() {
    if (OrderType.TYPE_GROUPON.code == mData.order.numOrderType) {
      setVisibility(View.VISIBLE);
      mLeftTv.setVisibility(View.GONE);
      //只有是团长的情况，并且已支付可以显示查看详情。
      if (mData.order.leaderPaid == 1) {
        mRightTv.setVisibility(View.VISIBLE);
      } else {
        mRightTv.setVisibility(View.GONE);
      }
      mCenterTv.setVisibility(View.VISIBLE);
      mCenterTv.setText("删除订单");
      mRightTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_dark));
      mCenterTv.setOnClickListener(onClickCancel);
      mRightTv.setText("查看团详情");
      mRightTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_white));
      mRightTv.setOnClickListener(onClickGrouponInfo);
    } else {
      setVisibility(View.GONE);
    }
  }

  /**
   * Completed group buy: the bar is hidden whatever the order type.
   */
  private void showGrouponComplete() {
    if (OrderType.TYPE_GROUPON.code == mData.order.numOrderType) {
      setVisibility(View.GONE);
      mLeftTv.setVisibility(View.GONE);
      mRightTv.setVisibility(View.GONE);
      mCenterTv.setVisibility(View.GONE);
    } else {
      setVisibility(View.GONE);
    }
  }

  /**
   * Also requires mData to be non-null before sending the invite request.
   */
  private OnClickListener onClickInvite = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mListener != null && mData != null) {
        mListener.onSelectionChanged(mData, true, new EntryIntent(
            "LS.ACTION_ORDER_GROUPON_INVITE"));
      }
    }
  };

  /**
   * Checks for a listener but does not call it: opens the group detail page through Router,
   * passing the stored order's spuId, its grouponId as rondaId, and its activeId.
   */
  private OnClickListener onClickGrouponInfo = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mListener != null && mData != null) {
        OrderDetailDTO.OrderBean orderBean = mData.order;
        Router.execute(getContext(), "solvino://page/groupDetail?spuId=" + orderBean.spuId
                + "&rondaId=" + orderBean.grouponId
                + "&activeId=" + orderBean.activeId,
            null);
      }
    }
  };

  private OnClickListener onClickAfterSale = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mListener != null) {
        mListener.onSelectionChanged(mData, true, new EntryIntent(
            "LS.ACTION_ORDER_ASK_AFTER_SALE"));
      }
    }
  };

  /**
   * This and the handlers below pass the stored order to the listener with an EntryIntent whose
   * action string tells the receiver which request was made; the receiver, not this view, carries
   * it out.
   */
  private OnClickListener onClickLogistics = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mListener != null) {
        mListener.onSelectionChanged(mData, true, new EntryIntent(
            "LS.ACTION_ORDER_CHECK_LOGISTICS"));
      }
    }
  };

  private OnClickListener onClickRemind = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mListener != null) {
        mListener.onSelectionChanged(mData, true, new EntryIntent(
            "LS.ACTION_ORDER_REMIND"));
      }
    }
  };

  /**
   * Attached both to the unpaid cancel button and to the failed group buy's center button.
   */
  private OnClickListener onClickCancel = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mListener != null) {
        mListener.onSelectionChanged(mData, true, new EntryIntent(
            "LS.ACTION_ORDER_CANCEL"));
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

  /**
   * Shared by the confirm-receive button of every delivery type in showDispatching.
   */
  private OnClickListener onClickConfirmReceive = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mListener != null) {
        mListener.onSelectionChanged(mData, true, new EntryIntent(
            "LS.ACTION_ORDER_CONFIRM_RECEIVE"));
      }
    }
  };

  private OnClickListener onClickNavigation = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mListener != null) {
        mListener.onSelectionChanged(mData, true, new EntryIntent(
            "LS.ACTION_ORDER_DETAIL_NAVIGATION"));
      }
    }
  };

}
