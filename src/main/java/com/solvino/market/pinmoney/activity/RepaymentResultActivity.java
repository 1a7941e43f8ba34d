/*
 * Shows the outcome of a repayment. When the views are set up, the state view's animation starts
 * and PayStatePresenter is asked for the pay state of outTradeId. Either showPayState or
 * onHttpFailed then stops the countdown. The title bar's left and right parts stay hidden while
 * waiting, and only a successful answer brings back the right part, whose click closes the screen.
 */
package com.solvino.market.pinmoney.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.presenter.PayStateContract;
import com.solvino.market.pinmoney.presenter.PayStatePresenter;
import com.solvino.market.pinmoney.data.model.PayStateDO;
import com.solvino.market.pinmoney.view.RepaymentStateView;
import com.platform.ui.BaseFragmentActivity;

/**
 * Description：还款结果界面
 */
public class RepaymentResultActivity extends BaseFragmentActivity<PayStatePresenter> implements PayStateContract.View2 {
    /**
     * Opens the screen with the trade id stored as the extra "outTradeId". initDataBundle reads a
     * value under the same key, but from the saved-instance bundle.
     */
    public static void start(Context context, String outTradeId) {
        Intent intent = new Intent(context, RepaymentResultActivity.class);
        intent.putExtra("outTradeId", outTradeId);
        context.startActivity(intent);
    }

    public String outTradeId;
    public RepaymentStateView stateView;
    public TitleView titleView;
    public TextView payStateText;
    public ImageView adImage;

    @Override
    public void showPayState(PayStateDO payStateDO) {
        stateView.endCountDown();
        titleView.showRightLayout();
        // The listener fires on any title click, and only which == 2 closes the activity, so other
        // parts of the title do nothing here.
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v, int which) {
                if (which == 2) {
                    finish();
                }
            }
        });
        payStateText.setText(getString(R.string.ls_pinmoney_pay_success));
    }

    @Override
    public void initViews() {
        payStateText = (TextView) findViewById(R.id.tv_pay_state);
        titleView = (TitleView) findViewById(R.id.title_view);
        adImage = (ImageView) findViewById(R.id.iv_ad);
        // Both sides of the title stay hidden until showPayState brings the right side back after
        // a successful query.
        titleView.hideLeftLayout();
        titleView.hideRightLayout();
        stateView = (RepaymentStateView) findViewById(R.id.state_view);
        stateView.startAnim();

        presenter.queryPayState(outTradeId);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_repaymentresult;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outTradeId = savedInstanceState.getString("outTradeId");
        }
    }


    @Override
    public void onHttpFailed(boolean isBiz, String description) {
        super.onHttpFailed(isBiz, description);
        // Stops the countdown after the base class has handled the failure, so the waiting
        // animation does not keep running when no result will arrive.
        stateView.endCountDown();
    }

    @Override
    public void setPresenter() {
        presenter = new PayStatePresenter(this, this);
    }
}
