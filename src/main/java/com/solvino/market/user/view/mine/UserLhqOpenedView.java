/*
 * Card for an opened credit line. The left half shows the repayment amount due for the bill month
 * and opens the bill page; the right half shows the available balance and opens the quota page.
 * populate stores the user, and show fills the four labels from creditCard.creditInfo. The two
 * click targets use fixed routes, not the data.
 */
package com.solvino.market.user.view.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.market.appcommon.model.BaseLingpayDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.user.R;
import com.solvino.market.appcommon.model.UserInfoIndexDO;

public class UserLhqOpenedView extends RelativeLayout implements Populator<UserInfoIndexDO>, SelectionSource {

    private TextView leftBottomDesTv;
    private TextView leftBottomTitleTv;
    private TextView rightBottomTitleTv;
    private TextView rightBottomDesTv;
    private UserInfoIndexDO mData;

    private SelectionListener mListener;

    public UserLhqOpenedView(Context context) {
        super(context);
        initView();
    }

    public UserLhqOpenedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserLhqOpenedView(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_user_view_lingpay_card_opened, this);
        // The view is created in code with no XML parameters, so it sets full-width, wrap-content
        // params itself, and the parent's addView keeps them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        leftBottomDesTv = (TextView) findViewById(R.id.tv_left_bottom_desc);
        leftBottomTitleTv = (TextView) findViewById(R.id.tv_left_bottom_title);
        rightBottomDesTv = findViewById(R.id.tv_right_bottom_desc);
        rightBottomTitleTv = findViewById(R.id.tv_right_bottom_title);

        // Only the two bottom halves respond to clicks; the rest of the card does not.
        findViewById(R.id.layout_left_bottom).setOnClickListener(clickBill);
        findViewById(R.id.layout_right_bottom).setOnClickListener(clickRaiseLimit);
    }

    private View.OnClickListener clickBill = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Router.execute(getContext(), "solvino://page/bill", null);
        }
    };

    private View.OnClickListener clickRaiseLimit = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Router.execute(getContext(), "solvino://page/quota", null);
        }
    };

    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.mListener = listener;
    }

    @Override
    public void populate(UserInfoIndexDO user) {
        // A null argument keeps the previously stored user and labels.
        if (user == null) {
            return;
        }
        mData = user;
        show();
    }

    private void show() {
        // If any of the three parts is missing, the labels keep their earlier text. userBaseInfo
        // is required here even though the labels never read it.
        if (mData.creditCard == null || mData.creditCard.userBaseInfo == null || mData.creditCard.creditInfo == null) {
            return;
        }
        BaseLingpayDO lingpayDO = mData.creditCard.creditInfo;
        // The bill month goes in front of the fixed suffix; for example, billDate 5 gives "5月应还".
        leftBottomDesTv.setText(lingpayDO.billDate + "月应还");
        // The amounts come as ready-formatted strings and are shown without further formatting.
        leftBottomTitleTv.setText(lingpayDO.strRepaymentAmount);

        rightBottomDesTv.setText("可用额度");
        rightBottomTitleTv.setText(lingpayDO.strBalanceAmount);
    }
}
