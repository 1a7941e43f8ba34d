/*
 * Shows a credit card panel in one of two inflated layouts, chosen by userBaseInfo.hasOpenLhq, and
 * turns taps into listener calls. populate decides whether to re-inflate, stores the data in mData
 * and then calls the matching show method. That method binds click handlers and, for the opened
 * layout, fills texts from mData.creditInfo. onClick maps each tapped view id to an Intent whose
 * "action" extra holds one of the four ACTION constants, and passes it to the listener together
 * with mData.
 */
package com.solvino.market.user.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.model.UserInfoIndexDO;
import com.solvino.market.user.R;

import java.math.BigDecimal;

public class LingPayCardView extends RelativeLayout implements View.OnClickListener, Populator<UserInfoIndexDO>, SelectionSource<Entry> {
    public static String ACTION_OPEN_LINGPAY_NOW = "ACTION_OPEN_LINGPAY_NOW";
    public static String ACTION_REPAYMENT_NOW = "ACTION_REPAYMENT_NOW";
    public static String ACTION_BILL = "ACTION_BILL";
    public static String ACTION_RAISE_LIMIT = "ACTION_RAISE_LIMIT";

    private UserInfoIndexDO mData;
    private SelectionListener mListener;

    public LingPayCardView(Context context) {
        super(context);
        initView();
    }

    public LingPayCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LingPayCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }

    /**
     * Treats the amount as hundredths and returns a decimal string with two places and comma
     * grouping. Example: 12345678 gives 123456.78, length 9, so b is 2. Then i=1 gives k=3 and
     * yields 123,456.78, and i=2 gives k=0, which is skipped.
     */
    private String formatMoney(Long amount){
        if(!amount.toString().matches("\\-?[0-9]+")){
            return "0.00";
        }
        // Dividing by 100 is exact and the result keeps scale 2, so 100 becomes 1.00 and 5 becomes
        // 0.05.
        BigDecimal amountb = BigDecimal.valueOf(amount).setScale(2,BigDecimal.ROUND_HALF_DOWN).divide(new BigDecimal(100));
        String amountstr=amountb.toString();
        // For a non-negative amount, six characters or fewer means a value up to 999.99, which
        // needs no grouping.
        if (amountstr.length() > 6){
            // insert thousands separators before the two decimal places
            StringBuffer sb=new StringBuffer(amountstr);
            int b = (amountstr.length()-3)/3;
            for (int i=1;i<=b;i++){
                // k counts back from the end past the decimal part, then i groups of three digits,
                // then the i-1 commas already inserted. A k that is not positive means no digits
                // remain before that point.
                int k=sb.length() - 3 - ( i*3) - (i-1);
                if (k>0){
                    sb.insert(k, ",");
                }
            }
            amountstr=sb.toString();
        }
        return amountstr;
    }

    /**
     * Only the open button needs wiring in this layout; onClick sends ACTION_OPEN_LINGPAY_NOW for
     * it.
     */
    private void showNotOpenLingPay() {
        findViewById(R.id.tv_open_now).setOnClickListener(this);
    }

    private void showOpenedLingPay() {
        // 额度
        TextView tvQuotaAmount = (TextView) findViewById(R.id.tv_quota_amount);
        // 剩余还款
        TextView tvRemainderRepay = (TextView) findViewById(R.id.tv_remainder_repay);
        // 日期
        TextView tvRepayDay = (TextView) findViewById(R.id.tv_repay_day);
        // 还款
        TextView tvRepayNow = (TextView) findViewById(R.id.tv_repay_now);
        // 提额
        TextView tvRaiseLimit = (TextView) findViewById(R.id.tv_raise_limit);
        // 标识
        TextView tvTag = (TextView) findViewById(R.id.tv_tag);

        // Tapping the quota amount sends ACTION_BILL.
        tvQuotaAmount.setOnClickListener(this);

        // States 1 and 5 get the repay-now label, and state 4 always gets repay-ahead. State 2
        // gets repay-ahead only when creditAmount minus balanceAmount is positive, e.g. 10000
        // minus 7000 leaves 3000. Any other state hides the button.
        if (mData.creditInfo.creditState == 1 ||
            mData.creditInfo.creditState == 5) {
            tvRepayNow.setVisibility(VISIBLE);
            TextViewUtil.setTextOrEmpty(tvRepayNow, getContext().getString(R.string.ls_user_repay_now));
            tvRepayNow.setOnClickListener(this);
        } else if (mData.creditInfo.creditState == 2 &&
                (mData.creditInfo.creditAmount - mData.creditInfo.balanceAmount) > 0) {
            tvRepayNow.setVisibility(VISIBLE);
            TextViewUtil.setTextOrEmpty(tvRepayNow, getContext().getString(R.string.ls_user_repay_ahead));
            tvRepayNow.setOnClickListener(this);
        } else if (mData.creditInfo.creditState == 4) {
            tvRepayNow.setVisibility(VISIBLE);
            TextViewUtil.setTextOrEmpty(tvRepayNow, getContext().getString(R.string.ls_user_repay_ahead));
            tvRepayNow.setOnClickListener(this);
        } else {
            tvRepayNow.setVisibility(GONE);
            // The opened layout is reused across populate calls, so without clearing it a handler
            // bound for an earlier state would still fire.
            tvRepayNow.setOnClickListener(null);
        }

        if (mData.creditInfo.canQuota) {
            tvRaiseLimit.setVisibility(VISIBLE);
            tvRaiseLimit.setOnClickListener(this);
        } else {
            tvRaiseLimit.setVisibility(GONE);
            tvRaiseLimit.setOnClickListener(null);
        }

        if (mData.creditInfo.creditState == 5) {
            tvTag.setVisibility(VISIBLE);
            TextViewUtil.setTextOrEmpty(tvTag, getContext().getString(R.string.ls_user_overdue));
        } else {
            tvTag.setVisibility(GONE);
        }

        // An exception in any setter skips those after it, and they keep their previous text.
        // formatMoney throws when balanceAmount is null.
        try{
            TextViewUtil.setTextOrEmpty(tvRemainderRepay,mData.creditInfo.leftStr);
            TextViewUtil.setTextOrEmpty(tvRepayDay,mData.creditInfo.rightStr);
            TextViewUtil.setTextOrEmpty(tvQuotaAmount, formatMoney(mData.creditInfo.balanceAmount));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_open_now) {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, newIntent(ACTION_OPEN_LINGPAY_NOW));
            }

        } else if (i == R.id.tv_raise_limit) {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, newIntent(ACTION_RAISE_LIMIT));
            }

        } else if (i == R.id.tv_repay_now) {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, newIntent(ACTION_REPAYMENT_NOW));
            }

        } else if (i == R.id.tv_quota_amount) {
            if (mListener != null) {
                mListener.onSelectionChanged(mData, true, newIntent(ACTION_BILL));
            }
        }
    }

    /**
     * The action travels as the "action" string extra of a plain Intent with no target.
     */
    private Intent newIntent(String action) {
        Intent result = new Intent();
        result.putExtra("action", action);
        return result;
    }

    @Override
    public void populate(UserInfoIndexDO data) {
        // Null data shows the not-open layout but leaves mData unchanged. A later non-null call
        // therefore compares against that older data when deciding whether to re-inflate.
        if (data == null) {
            removeAllViewsInLayout();
            inflate(getContext(), R.layout.ls_user_view_lingpay_card_not_open, this);
            showNotOpenLingPay();

        } else {
            // The layout is inflated on the first populate, when the opened flag changes, or when
            // opened data arrives while the opened layout is not shown.
            // Otherwise the existing child views are reused.
            if (mData == null || mData.userBaseInfo.hasOpenLhq != data.userBaseInfo.hasOpenLhq
                    || (data.userBaseInfo.hasOpenLhq && findViewById(R.id.tv_quota_amount) == null)) {
                removeAllViewsInLayout();
                if (data.userBaseInfo.hasOpenLhq) {
                    inflate(getContext(), R.layout.ls_user_view_lingpay_card_opened, this);
                } else {
                    inflate(getContext(), R.layout.ls_user_view_lingpay_card_not_open, this);
                }
            }
            // Must be assigned before the show methods run, since they read mData.
            mData = data;
            if (mData.userBaseInfo.hasOpenLhq) {
                showOpenedLingPay();
            } else {
                showNotOpenLingPay();
            }
        }
    }

    /**
     * Clicks are dropped while no listener is set.
     */
    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
}
