/*
 * Bottom payment dialog for a single order. It shows the amount and the order ID, lets the user
 * pick a channel from the list passed in, and on confirm asks PayPresenter to pay with the order
 * ID and the selected channel number. The presenter's reply arrives in showPayResult, which runs
 * PayManager with the channel name of the selected pay type. Success opens the result page,
 * returns RESULT_OK and closes the dialog; failure shows a toast and keeps it open.
 */
package com.solvino.market.pinmoney.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmevio.util.TextViewUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.presenter.PayContract;
import com.solvino.market.pinmoney.presenter.PayPresenter;
import com.solvino.market.thirdpartlib.data.PayChannelDO;
import com.solvino.market.thirdpartlib.data.PayChannelListDTO;
import com.solvino.market.thirdpartlib.data.PayData;
import com.solvino.market.thirdpartlib.pay.PayManager;
import com.solvino.market.thirdpartlib.utils.PayChannel;
import com.solvino.market.thirdpartlib.view.PayWayView;
import com.platform.data.OrderItemDO;
import com.platform.ui.BaseDialogActivity;

import java.util.ArrayList;

public class PayToShopActivity extends BaseDialogActivity<PayPresenter> implements PayContract.View2 {

    /**
     * Both fields come from the "channels" and "orderItemDO" extras and are used in initViews, so
     * they must be set before it runs.
     */
    private ArrayList<PayChannelDO> payChannels;
    private OrderItemDO orderItem;

    private TextView orderIdText;
    private TextView payMoneyText;
    private PayWayView payWayView;
    private TextView titleText;
    private TextView ensureButton;

    @Override
    public void showPayResult(PayData payData) {
        // The channel is read from payWayView when the presenter's reply arrives, so it reflects
        // whatever is selected at that moment.
        PayManager.pay(this, PayChannel.getChannelName(payWayView.getSelectPayType()), payData, new PayManager.PayCallback() {
            @Override
            public void onSuccess(int resultCode, String msg) {
                // The result page is opened for the paid order ID, and the caller gets RESULT_OK
                // before this dialog closes.
                PayToShopResultActivity.start(PayToShopActivity.this, orderItem.orderId);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                // The dialog stays open on failure, so the user can confirm again.
                Toast.makeText(PayToShopActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderIdText = (TextView) findViewById(R.id.tv_order_id);
        payMoneyText = (TextView) findViewById(R.id.tv_pay_money);
        titleText = (TextView) findViewById(R.id.tv_title);
        ensureButton = (TextView) findViewById(R.id.btn_ensure);
        payWayView = (PayWayView) findViewById(R.id.payway_view);
        // The passed channel list is wrapped in a PayChannelListDTO for the view.
        payWayView.setChannelList(new PayChannelListDTO(payChannels));
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the selected channel number. The pay type that PayManager uses later is
                // read from the same view.
                presenter.pay(orderItem.orderId, payWayView.getSelectChannelNo());
            }
        });
        // The amount is shown with a ¥ prefix, so an amount of 12.5 shows "¥12.5".
        TextViewUtil.setTextOrEmpty(payMoneyText, "¥" + orderItem.amount);
        TextViewUtil.setTextOrEmpty(orderIdText, orderItem.orderId);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_pay2shop;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            // Unchecked casts: the extras must hold an ArrayList of PayChannelDO and an
            // OrderItemDO.
            payChannels = (ArrayList<PayChannelDO>) bundle.getSerializable("channels");
            orderItem = (OrderItemDO) bundle.getSerializable("orderItemDO");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets bottom gravity and the display's full pixel width on the window's layout
        // attributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void setPresenter() {
        presenter = new PayPresenter(this, this);
    }

}
