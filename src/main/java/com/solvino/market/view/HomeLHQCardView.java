/*
 * Card driven by HomeTopDTO.AppCreditInfoDO. It switches between an open layout showing the
 * balance and an unopened layout showing title and info text. ButterKnife binds the annotated
 * fields in initView. populate hides the card on null and otherwise lets userType choose the
 * state, and each state sets the visibility of both containers and of the limit text.
 */
package com.solvino.market.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DecimalUtil;
import com.solvino.market.data.model.HomeTopDTO;
import com.platform.BaseApplication;

import java.text.DecimalFormat;

/**
 * Description: 领花钱
 */
public class HomeLHQCardView extends RelativeLayout implements Populator<HomeTopDTO.AppCreditInfoDO> {

    /**
     * Only this userType selects the open state; every other value shows the unopened layout.
     */
    public static final int OPEN_TYPE = 3; //领花钱开通或者有额度

    @BindView(R.id.tv_open_lhq_title)
    public TextView mLhqOpenTitle;
    @BindView(R.id.tv_open_lhq_content)
    public TextView mLhqOpenContent;
    @BindView(R.id.tv_lhq_use_limit)
    public TextView mLhqUseLimit;
    @BindView(R.id.ll_state_open)
    public LinearLayout mLhqOpenState;
    @BindView(R.id.rl_state_unopen)
    public RelativeLayout mLhqUnopenState;

    public HomeLHQCardView(Context context) {
        super(context);
        initView();
    }

    public HomeLHQCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeLHQCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_home_lhq_card, this);
        // Binding must follow inflate, since the annotated views exist only once the layout is
        // inside this view.
        ButterKnife.bind(this);
        findViewById(R.id.tv_open_lhq).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void populate(HomeTopDTO.AppCreditInfoDO data) {
        if (data != null) {
            setData(data);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void setData(HomeTopDTO.AppCreditInfoDO data) {
        if (OPEN_TYPE == data.userType) {
            showOpenState(data);
        } else {
            showUnopenState(data);
        }
    }

    /**
     * 已经开通展示
     */
    private void showOpenState(HomeTopDTO.AppCreditInfoDO data) {
        mLhqOpenState.setVisibility(View.VISIBLE);
        mLhqUnopenState.setVisibility(View.GONE);
        /**---------------------以下画限额部分---------------------------*/
        mLhqUseLimit.setVisibility(View.VISIBLE);
        // Tapping the amount routes to tab index 3.
        TextViewUtil.setTextOrEmpty(mLhqUseLimit, formatLong(data.numBalanceAmount));
        mLhqUseLimit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到领花钱
                Router.execute(getContext(), "solvino://tab/show?index=3", null);
            }
        });
    }

    /**
     * 未开通、审核中
     */
    private void showUnopenState(HomeTopDTO.AppCreditInfoDO data) {
        mLhqUseLimit.setVisibility(View.GONE);
        mLhqOpenState.setVisibility(View.GONE);
        mLhqUnopenState.setVisibility(View.VISIBLE);
        TextViewUtil.setTextOrEmpty(mLhqOpenTitle, data.title);
        TextViewUtil.setTextOrEmpty(mLhqOpenContent, data.info);
    }

    /**
     * Passes money, 100.0 and scale 2 to DecimalUtil.div, then formats with #,###.00. That gives
     * comma groups and always two decimals, so 1234.5 prints "1,234.50", and 0.5 prints ".50"
     * because # allows no leading zero.
     */
    private String formatLong(long money) {
        double result = DecimalUtil.div(money, 100.0, 2);
        DecimalFormat df = new DecimalFormat("#,###.00");
        return df.format(result);
    }


    /**
     * For "12.50" the head length is 2, so "12." at [0,3) gets 40sp and "50" at [3,5) gets 28sp.
     * The whole string is then coloured with ls_color_white.
     */
    private SpannableString formatPrice(String content) {

        SpannableString ss = new SpannableString(content);

        String contents[] = content.split("\\.");

        int headLength = content.length();
        if (contents != null && contents.length == 2) {
            headLength = contents[0].length();
        }
        int length = ss.length();

        //设置整数部分大小
        ss.setSpan(new AbsoluteSizeSpan(40, true), 0, 0 + headLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置小数部分大小
        if (0 + headLength + 1 < length) {
            ss.setSpan(new AbsoluteSizeSpan(28, true), 0 + headLength + 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ss.setSpan(new ForegroundColorSpan(BaseApplication.instance.getResources().getColor(R.color.ls_color_white)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }


}
