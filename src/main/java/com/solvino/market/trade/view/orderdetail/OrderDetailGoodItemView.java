/*
 * Shows one product line of an order detail: the image, name, price, quantity, an optional memo
 * and a list of redeem codes. The layout is inflated once in init, and populate refreshes the
 * views held in fields. Each redeem code row is built from its own layout and has a copy button
 * that reports that code to the SelectionListener.
 */
package com.solvino.market.trade.view.orderdetail;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.platform.helper.EntryIntent;

public class OrderDetailGoodItemView extends ConstraintLayout implements Populator<OrderDetailDTO.OrderBean.GoodsBean>, SelectionSource<Entry> {

    private SelectionListener mListener;
    private TextView mNameTv;
    private ImageView mGoodIv;
    private TextView mMoneyTv;
    private TextView mNumTv;
    private TextView mDescTv;
    private LinearLayout mRedeemCodeLayout;
    private OrderDetailDTO.OrderBean.GoodsBean mData;

    public OrderDetailGoodItemView(Context context) {
        super(context);
        init();
    }

    public OrderDetailGoodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDetailGoodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Every constructor runs this, so the view references exist before populate.
     */
    private void init() {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_good_item, this);
        mGoodIv = (ImageView) findViewById(R.id.iv_good);
        mNameTv = (TextView) findViewById(R.id.tv_good_name);
        mMoneyTv = (TextView) findViewById(R.id.tv_good_money);
        mNumTv = (TextView) findViewById(R.id.tv_num);
        mDescTv = (TextView) findViewById(R.id.tv_good_desc);
        mRedeemCodeLayout = (LinearLayout) findViewById(R.id.layout_redeem_code);
    }

    @Override
    public void populate(final OrderDetailDTO.OrderBean.GoodsBean data) {
        if(data == null){
            // Null data removes the inflated children from this view, while the fields still point
            // at them.
            removeAllViewsInLayout();
        }else{
            mData = data;

            GlideUtil.showWithDefaultImg(getContext(), mGoodIv, data.picUrl, R.drawable.ls_default_img_100x100);

            TextViewUtil.setTextOrEmpty(mNameTv, data.itemName);
            // Example: a finalPrice of 12.5 shows "¥12.5", and a buyNumber of 2 shows "x2".
            TextViewUtil.setTextOrEmpty(mMoneyTv, "¥" + data.finalPrice);
            TextViewUtil.setTextOrEmpty(mNumTv, "x" + data.buyNumber);
            // An empty or null memo leaves mDescTv as the layout or an earlier populate set it.
            if (!TextUtils.isEmpty(data.memo)) {
                TextViewUtil.setTextOrEmpty(mDescTv, data.memo);
            }

            // The redeem code list shows only when goodsCdkeys has at least one entry; null or
            // empty hides it.
            if (data.goodsCdkeys != null && data.goodsCdkeys.size() > 0) {
                showRedeemCodeLayout(data);
            } else {
                hideRedeemCodeLayout();
            }

        }
    }

    private void hideRedeemCodeLayout() {
        mRedeemCodeLayout.setVisibility(GONE);
    }

    private void showRedeemCodeLayout(OrderDetailDTO.OrderBean.GoodsBean data) {
        // Clears rows from an earlier populate, then adds one row per code in list order.
        mRedeemCodeLayout.removeAllViewsInLayout();
        mRedeemCodeLayout.setVisibility(VISIBLE);

        for (final OrderDetailDTO.RedeemCodeBean redeemCode : data.goodsCdkeys) {
            mRedeemCodeLayout.addView(createRedeemCode(redeemCode));
        }

    }

    private View createRedeemCode(final OrderDetailDTO.RedeemCodeBean data) {
        // Each row is inflated without a parent and added to mRedeemCodeLayout, which supplies its
        // layout parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ls_trade_view_redeem_code_item, null);

        TextView tv_redeem_code_tittle = (TextView) view.findViewById(R.id.tv_redeem_code_tittle);
        TextView tv_redeem_code = (TextView) view.findViewById(R.id.tv_redeem_code);
        TextViewUtil.setTextOrEmpty(tv_redeem_code_tittle, data.cdkeyTypeName);
        TextViewUtil.setTextOrEmpty(tv_redeem_code, data.cdkeyCode);

        TextView tv_copy = (TextView) view.findViewById(R.id.tv_copy);
        // The copy tap sends the code bean itself, not the whole goods item. The listener is read
        // at tap time, so it can be set after populate.
        tv_copy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelectionChanged(data, true, new EntryIntent("LS.ACTION_ORDER_DETAIL_COPY_REDEEM_CODE"));
                }
            }
        });

        return view;

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        // A null listener means copy taps are ignored.
        mListener = listener;
    }

}
