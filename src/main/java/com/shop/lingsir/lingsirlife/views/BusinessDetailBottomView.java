/*
 * Bottom action bar of the business detail screen. populate() decides from the merchant data
 * whether the take-out entry and the discount block are shown. Taps on the pay button or the
 * take-out entry go to the SelectionListener as an EntryIntent carrying an action string, with the
 * last populated BusinessDetailDO as payload.
 */
package com.shop.lingsir.lingsirlife.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.platform.helper.EntryIntent;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.data.model.BusinessDetailDO;

public class BusinessDetailBottomView extends LinearLayout implements View.OnClickListener, Populator<BusinessDetailDO>, SelectionSource<Entry> {
    private View mLayoutBenefit;
    private TextView mDiscountTv;//折扣
    private TextView mBenefitTv;

    private TextView mPayTv;

    private View mLayoutTakeOut;

    private View mAtRestTv;

    /**
     * Last non-null data passed to populate; clicks before any populate send null.
     */
    private BusinessDetailDO mData;
    private SelectionListener mListener;

    public BusinessDetailBottomView(Context context) {
        super(context);
        init();
    }

    public BusinessDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BusinessDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_life_view_business_detail_bottom, this);
        mLayoutBenefit = findViewById(R.id.layout_benefit);
        mDiscountTv = (TextView) findViewById(R.id.tv_discount);
        mBenefitTv = (TextView) findViewById(R.id.tv_benefit);

        mPayTv = (TextView) findViewById(R.id.tv_pay);

        mLayoutTakeOut = findViewById(R.id.layout_take_out);
        mLayoutTakeOut.setOnClickListener(this);

        mAtRestTv = findViewById(R.id.tv_at_rest);

        mPayTv.setOnClickListener(this);
    }

    /**
     * Shrinks the pay button to 80x38 dp to make room beside the benefit block, and hides the
     * promotion line when the tip is empty.
     */
    private void showBenefitLayout(BusinessDetailDO data) {
        mLayoutBenefit.setVisibility(VISIBLE);
        mPayTv.setLayoutParams(new LayoutParams(DeviceUtils.dp2px(80f), DeviceUtils.dp2px(38f)));

        if (TextUtils.isEmpty(data.mch.promotionTip)){
            mBenefitTv.setVisibility(GONE);
        }else {
            mBenefitTv.setVisibility(VISIBLE);
            TextViewUtil.setTextOrEmpty(mBenefitTv, data.mch.promotionTip);
        }

        // A sellDiscount of 90 becomes 9.0 for the discount string and 85 gives 8.5; float
        // concatenation keeps the trailing ".0".
        float discount = data.mch.sellDiscount / 10f;
        TextViewUtil.setTextOrEmpty(mDiscountTv, getContext().getString(R.string.ls_life_lingpay_discount, discount + ""));
    }

    /**
     * Without the benefit block the pay button stretches to full width at the same 38 dp height.
     */
    private void hideBenefitLayout() {
        mLayoutBenefit.setVisibility(GONE);
        mPayTv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(38f)));
    }

    /**
     * The take-out entry stays visible when the shop is closed; the at-rest marker shows for any
     * status other than 1.
     */
    private void showLayoutTakeOut(BusinessDetailDO data) {
        mLayoutTakeOut.setVisibility(VISIBLE);
        if (data.mch.status != 1){
            mAtRestTv.setVisibility(VISIBLE);
        }else {
            mAtRestTv.setVisibility(GONE);
        }
    }

    private void hideLayoutTakeOut() {
        mLayoutTakeOut.setVisibility(GONE);
    }

    /**
     * Both branches do nothing without a listener; the two action strings let the host tell pay
     * from take-out.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pay) {
            if (mListener != null)
                mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_BUSINESS_DETAIL_PAY"));

        } else if (id == R.id.layout_take_out) {
            if (mListener != null)
                mListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_BUSINESS_DETAIL_TAKE_OUT"));

        }
    }

    /**
     * Null data is ignored and the previous display remains.
     */
    @Override
    public void populate(BusinessDetailDO data) {
        if (data != null) {
            mData = data;

            if (data.mch.supportWm == 1) {
                showLayoutTakeOut(data);
            } else {
                hideLayoutTakeOut();
            }

            // Below 100 means a discount applies; 100 or more hides the block and widens the pay
            // button.
            if (data.mch.sellDiscount < 100) {
                showBenefitLayout(data);
            } else {
                hideBenefitLayout();
            }

            // The pay button is shown for any non-null data, whatever the other flags.
            mPayTv.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
}
