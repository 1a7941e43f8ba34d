/*
 * Shows one goods line of an order detail page from an OrderGoodItem: image, name, price, quantity
 * and SKU title, plus a payment breakdown section unless the item is marked as a list entry. A tap
 * hands the item to the SelectionListener with the LS.ACTION_LIST_ITEM action.
 */
package com.solvino.market.trade.view.orderdetail;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.ViewUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.model.OrderGoodItem;
import com.platform.helper.EntryIntent;

/**
 * 订单详情商品item
 */

public class YMOrderDetailGoodItemView extends ConstraintLayout
    implements Populator<OrderGoodItem>, SelectionSource<Entry> {

  private ImageView mGoodIv;
  private TextView mNameTv;
  private TextView mDescTv;
  private TextView mMoneyTv;
  private TextView mNumTv;
  private TextView mTvGoodsEarnest;
  private TextView mTvGoodsConverted;
  private TextView mTvGoodsTail;
  private TextView mTvPayMoney;
  /**
   * Container of the breakdown rows; visible only when the item's isList flag is false.
   */
  private View mGoodsDetailView;

  private OrderGoodItem mData;
  private SelectionListener mListener;

  public YMOrderDetailGoodItemView(Context context) {
    super(context);
    init();
  }

  public YMOrderDetailGoodItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public YMOrderDetailGoodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.ls_trade_view_ym_order_detail_good_item, this);
    // Full parent width and content height, used when the parent adds this view without giving its
    // own layout params.
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    mGoodIv = (ImageView) findViewById(R.id.iv_good);
    mNameTv = (TextView) findViewById(R.id.tv_good_name);
    mMoneyTv = (TextView) findViewById(R.id.tv_good_money);
    mNumTv = (TextView) findViewById(R.id.tv_num);
    mDescTv = (TextView) findViewById(R.id.tv_good_desc);
    mTvGoodsEarnest = (TextView) findViewById(R.id.tv_goods_earnest);
    mTvGoodsConverted = (TextView) findViewById(R.id.tv_goods_converted);
    mTvGoodsTail = (TextView) findViewById(R.id.tv_goods_tail);
    mTvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
    mGoodsDetailView = findViewById(R.id.view_order_detail_goods);
  }

  @Override
  public void setSelectionListener(SelectionListener<Entry> listener) {
    this.mListener = listener;
  }

  @Override
  public void populate(OrderGoodItem data) {
    // Null data removes the inflated children from this layout and keeps the previous mData.
    if (data == null) {
      removeAllViewsInLayout();
      return;
    }

    mData = data;
    // Loads picUrl into the image, with the default drawable as the fallback image.
    GlideUtil.showWithDefaultImg(getContext(), mGoodIv, data.picUrl, R.drawable.ls_default_img_400);
    ViewUtil.setText(mNameTv, data.itemName);
    // Price and quantity get prefixes here, e.g. strPrice 12.50 and buyNumber 2 show as ¥12.50 and
    // x2.
    ViewUtil.setText(mMoneyTv, "¥" + data.strPrice);
    ViewUtil.setText(mNumTv, "x" + data.buyNumber);
    ViewUtil.setText(mDescTv, data.skuTitle);

    // Breakdown: the deposit (foreignPrice) and remaining fund are shown as given, while the
    // converted and paid amounts get the ¥ prefix.
    if (!data.isList) {
      mGoodsDetailView.setVisibility(View.VISIBLE);
      ViewUtil.setText(mTvGoodsEarnest, data.foreignPrice);
      ViewUtil.setText(mTvGoodsConverted, "¥" + data.convertedRmb);
      ViewUtil.setText(mTvGoodsTail, data.remainingFund);
      ViewUtil.setText(mTvPayMoney, "¥" + data.amount);
    } else {
      mGoodsDetailView.setVisibility(View.GONE);
    }

    if (mData != null) {
      // A new click listener replaces the old one on each populate; it reads mData when clicked,
      // so it reports the latest item.
      this.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mListener != null) {
            mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_LIST_ITEM"));
          }
        }
      });
    }
  }
}
