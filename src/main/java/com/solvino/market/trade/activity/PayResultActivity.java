/*
 * Shows the payment-success screen. It sets the title from the pay_success string, places the
 * success image according to screen height, and loads the share view for the order id. A button
 * opens AllOrderActivity and closes this screen. initDataBundle reads orderId from the "orderId"
 * key, and initViews passes it to loadShare, so the bundle has to be read before the views are set
 * up.
 */
package com.solvino.market.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lanmevio.bundle.BundleField;
import com.solvino.market.appcommon.utils.AppUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.thirdpartlib.shareView.ShareView;
import com.solvino.market.trade.R;
import com.solvino.market.trade.presenter.PayResultContract;
import com.solvino.market.trade.presenter.PayResultPresenterImpl;
import com.solvino.market.trade.activity.order.AllOrderActivity;
import com.platform.ui.BaseFragmentActivity;

/**
 * PayResultActivity 支付结果页面
 */
public class PayResultActivity extends BaseFragmentActivity<PayResultPresenterImpl>
        implements PayResultContract.PayResultView {
    private Context context;
    private ImageView successImage;
    private Button goOrderButton;
    private ShareView shareView;

    /**
     * Also assigned explicitly in initDataBundle; it stays null when no bundle is given.
     */
    @BundleField
    String orderId;

    @Override
    public void initViews() {
        context = this;

        TitleView titleView = (TitleView) this.findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        titleView.setTitleTextString(getString(R.string.pay_success));
        successImage = (ImageView) findViewById(R.id.img_success);
        AppUtil.setImagPositonByScreenHeight(context, successImage);
        goOrderButton = (Button) findViewById(R.id.btn_go_order);
        shareView = (ShareView) findViewById(R.id.share_iv);
        goOrderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent orderIntent = new Intent(context, AllOrderActivity.class);
                startActivity(orderIntent);
                // Finishing here removes this result screen from the back stack, so Back from the
                // order list does not return to it.
                finish();
            }
        });

        // orderId is null here if the screen was opened without a bundle.
        shareView.loadShare(orderId);

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            orderId = bundle.getString("orderId");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setPresenter() {
        // The presenter only holds the context and the view; it has no actions of its own.
        presenter = new PayResultPresenterImpl(this, this);
    }
}
