/*
 * Shows one goods row on the order-detail page. populate fills the image, name, price, quantity,
 * SKU text, an optional stock notice, the delivery text and one child view for each redeem code.
 * The view only reports taps: a row tap sends the item with LS.ACTION_LIST_ITEM when jumpItem is
 * set, and a copy tap sends that code's RedeemCodeBean with
 * LS.ACTION_ORDER_DETAIL_COPY_REDEEM_CODE. Navigation and copying are left to the
 * SelectionListener.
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

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.model.OrderGoodItem;
import com.platform.helper.EntryIntent;

public class CosmeticOrderDetailGoodItemView extends ConstraintLayout implements Populator<OrderGoodItem>, SelectionSource<Entry> {

    private ImageView mGoodIv;
    private TextView mNameTv;
    private TextView mMoneyTv;
    private TextView mNumTv;
    private TextView mOldMoneyTv;
    private TextView mDescTv;
    private TextView mNoticeTv;
    private TextView mLogisticTv;
    private LinearLayout mRedeemCodeLayout;
    private OrderGoodItem mData;
    private SelectionListener mListener;


    public CosmeticOrderDetailGoodItemView(Context context) {
        super(context);
        init();
    }

    public CosmeticOrderDetailGoodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CosmeticOrderDetailGoodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_trade_view_order_detail_good_item, this);
        // A parent that adds this row without layout params starts from these preset params, which
        // match the parent's width and wrap the content's height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mGoodIv = findViewById(R.id.iv_good);
        mNameTv = findViewById(R.id.tv_good_name);
        mMoneyTv = findViewById(R.id.tv_good_money);
        mNumTv = findViewById(R.id.tv_num);
        mOldMoneyTv = findViewById(R.id.tv_old_money);
        mDescTv = findViewById(R.id.tv_good_desc);
        mNoticeTv = findViewById(R.id.tv_good_notice);
        mLogisticTv = findViewById(R.id.tv_good_logistics);
        mRedeemCodeLayout = findViewById(R.id.layout_redeem_code);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    @Override
    public void populate(OrderGoodItem data) {
        if (data == null) {
            // A null item removes this view's own inflated children, not just their content. mData
            // and the cached child fields are left as they were.
            removeAllViewsInLayout();
            return;
        }

        mData = data;
        GlideUtil.showWithDefaultImg(getContext(), mGoodIv, data.picUrl, R.drawable.ls_default_img_400);
        TextViewUtil.setText(mNameTv, data.itemName);
        // The price and quantity are shown as they are, with only "¥" or "x" in front. For
        // example, finalPrice "59.00" and buyNumber 2 show "¥59.00" and "x2".
        TextViewUtil.setText(mMoneyTv, "¥" + data.finalPrice);
        TextViewUtil.setText(mNumTv, "x" + data.buyNumber);
        TextViewUtil.setText(mDescTv, data.skuTitle);
        // An empty or null checkStock hides the notice. Any other value makes it visible and shows
        // the text.
        if (TextUtils.isEmpty(data.checkStock)) {
            mNoticeTv.setVisibility(GONE);
        } else {
            mNoticeTv.setVisibility(VISIBLE);
            TextViewUtil.setText(mNoticeTv, data.checkStock);
        }
        TextViewUtil.setText(mLogisticTv, data.deliveryDesc);
        initRedeemCodeLayout(data);
        // The click listener is added only when jumpItem is true and is never removed. Because it
        // reads mData when the tap happens, it always reports the item from the latest populate
        // call.
        if (mData != null && mData.jumpItem) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_LIST_ITEM"));
                    }
                }
            });
        }
    }

    private void initRedeemCodeLayout(OrderGoodItem data) {
        // A null or empty code list only hides the container. Its old children stay but can't be
        // seen.
        if (data.goodsCdkeys != null && data.goodsCdkeys.size() > 0) {
            showRedeemCodeLayout(data);
        } else {
            hideRedeemCodeLayout();
        }
    }

    private void showRedeemCodeLayout(OrderGoodItem data) {
        // The container is cleared before codes are added, so populating the row again doesn't add
        // the codes twice.
        mRedeemCodeLayout.removeAllViewsInLayout();
        mRedeemCodeLayout.setVisibility(VISIBLE);
        for (OrderGoodItem.RedeemCodeBean redeemCode : data.goodsCdkeys) {
            mRedeemCodeLayout.addView(createRedeemCode(redeemCode));
        }
    }

    private void hideRedeemCodeLayout() {
        mRedeemCodeLayout.setVisibility(GONE);
    }

    private View createRedeemCode(final OrderGoodItem.RedeemCodeBean data) {
        // The view is inflated with no parent, so the layout attributes of the XML root are not
        // applied. The container gives the view its default params when it is added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ls_trade_view_redeem_code_item, null);
        TextView tittleTv = view.findViewById(R.id.tv_redeem_code_tittle);
        TextView codeTv = view.findViewById(R.id.tv_redeem_code);
        TextViewUtil.setText(tittleTv, data.cdkeyTypeName);
        TextViewUtil.setText(codeTv, data.cdkeyCode);

        TextView copyTv = view.findViewById(R.id.tv_copy);
        copyTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy tap sends the single redeem code bean captured for this view, not the
                // whole goods item.
                if (mListener != null) {
                    mListener.onSelectionChanged(data, true,
                            new EntryIntent("LS.ACTION_ORDER_DETAIL_COPY_REDEEM_CODE"));
                }
            }
        });
        return view;
    }
}
