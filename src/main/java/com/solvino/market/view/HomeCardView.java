/*
 * Shows a home-page credit card in one of two states taken from HomeInitDTO. The not-opened state
 * has a single text button and the highest limit. The opened state has the available balance and
 * one or two image buttons that route to in-app pages. initView caches the child views once, and
 * populate picks a branch on every call. Each branch sets the visibility of all three buttons, so
 * a reused card never keeps the controls of its earlier state.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.data.model.HomeInitDTO;

public class HomeCardView extends LinearLayout implements Populator<HomeInitDTO> {

    private TextView mTag;
    private TextView mLimitTitle;
    private TextView mLimitPrice;
    private TextView mUnOpenBtn;
    private ImageView mRightBtn;
    private ImageView mLeftBtn;

    public HomeCardView(Context context) {
        super(context);
        initView();
    }

    public HomeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Must run before populate: it inflates the card layout into this view and caches the six
     * child views that later calls write to.
     */
    private void initView() {
        inflate(getContext(), R.layout.ls_pinmoney_view_homepinmoney_cardview, this);
        mLimitTitle = (TextView) findViewById(R.id.tv_limit_title);
        mLimitPrice = (TextView) findViewById(R.id.tv_limit_price);
        mUnOpenBtn = (TextView) findViewById(R.id.tv_un_open_right_btn);
        mTag = (TextView) findViewById(R.id.tv_tag);
        mRightBtn = (ImageView) findViewById(R.id.tv_right_btn);
        mLeftBtn = (ImageView) findViewById(R.id.tv_left_btn);
    }


    @Override
    public void populate(HomeInitDTO data) {
        // A null model hides the whole card; a later non-null call makes it visible again.
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The not-opened branch runs when creditCard or userBaseInfo is missing or hasOpenLhq is
        // false; only a full chain with the flag true reaches showOpened.
        if (data.creditCard == null
                || data.creditCard.userBaseInfo == null
                || !data.creditCard.userBaseInfo.hasOpenLhq) {
            showNotOpen(data);
        } else {
            showOpened(data.creditCard);
            TextViewUtil.setTextOrEmpty(mTag, data.tips.desc);
        }
    }

    /**
     * 展示未开通
     */
    private void showNotOpen(HomeInitDTO data) {
        // With grant info the tag and button caption come from it; without it, tips text and a
        // fixed open-now caption are used.
        if (data.creditCard != null && data.creditCard.grantCreditInfo != null) {
            TextViewUtil.setTextOrEmpty(mTag, data.creditCard.grantCreditInfo.remark);
            // Button state follows the credit grant status
            if (data.creditCard.grantCreditInfo.status == 0) {
                mUnOpenBtn.setEnabled(true);
                mUnOpenBtn.setOnClickListener(gotoCredit);
            } else if (data.creditCard.grantCreditInfo.status == -1) {
                mUnOpenBtn.setEnabled(false);
            } else if (data.creditCard.grantCreditInfo.status == 2) {
                mUnOpenBtn.setEnabled(true);
            }
            TextViewUtil.setTextOrEmpty(mUnOpenBtn, data.creditCard.grantCreditInfo.title);
        } else {
            TextViewUtil.setTextOrEmpty(mTag, data.tips.desc);
            mUnOpenBtn.setText("立即开通");
            mUnOpenBtn.setEnabled(true);
            mUnOpenBtn.setOnClickListener(gotoCredit);
        }
        // Both not-opened paths show the fixed highest-limit label with tips.maxAmount, then hide
        // the image buttons and show the text button.
        TextViewUtil.setTextOrEmpty(mLimitTitle, "最高额度");
        TextViewUtil.setTextOrEmpty(mLimitPrice, data.tips.maxAmount);
        mLeftBtn.setVisibility(GONE);
        mRightBtn.setVisibility(GONE);
        mUnOpenBtn.setVisibility(VISIBLE);
    }

    /**
     * 设置右边提额还款按钮
     */
    private void showOpened(HomeInitDTO.CreditCard data) {
        // canQuota chooses the buttons. If true, the right image raises the amount (quota page)
        // and the left button leads to repayment. If false, the right image repays (repayment
        // page) and the left button is hidden.
        if (data.creditInfo.canQuota) {
            TextViewUtil.setTextOrEmpty(mLimitTitle, "可用额度");
            // balanceAmount is parsed with Long.valueOf before formatting; if parsing or
            // formatting throws, the error is only printed and the price view keeps its previous
            // text.
            try {
                TextViewUtil.setTextOrEmpty(mLimitPrice, StringUtil.changeF2Y(Long.valueOf(data.creditInfo.balanceAmount)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRightBtn.setVisibility(View.VISIBLE);
            mRightBtn.setImageResource(R.drawable.ls_pinmoney_lingpay_btn_raise_amount);
            mRightBtn.setEnabled(true);
            mRightBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.execute(getContext(), "solvino://page/quota", null);
                }
            });
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.execute(getContext(), "solvino://page/repayment", null);
                }
            });
        } else {
            TextViewUtil.setTextOrEmpty(mLimitTitle, "可用额度");
            try {
                TextViewUtil.setTextOrEmpty(mLimitPrice, StringUtil.changeF2Y(Long.valueOf(data.creditInfo.balanceAmount)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRightBtn.setVisibility(View.VISIBLE);
            mRightBtn.setEnabled(true);
            mRightBtn.setImageResource(R.drawable.ls_pinmoney_lingpay_btn_repay);
            mRightBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.execute(getContext(), "solvino://page/repayment", null);
                }
            });
            mLeftBtn.setVisibility(View.GONE);
        }
        mUnOpenBtn.setVisibility(View.GONE);
    }

    /**
     * Attached to the text button in the default not-opened case and for grant status 0.
     */
    private OnClickListener gotoCredit = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

}
