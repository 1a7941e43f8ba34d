/*
 * Shows a pay code as a bar code image and as grouped text, and polls its status every second
 * while the page exists. onResume starts a Timer whose task posts message 0 to the main-thread
 * handler, and the handler calls presenter.fetchQRCode with the current payCode. The presenter
 * answers through showQRCodeInfo and showQRCodeImage. A different non-empty code from the server
 * replaces payCode, and the image and text are redrawn. Payment success stops the timer and opens
 * the result page. A third-party-payment response shows a one-button dialog.
 */
package com.solvino.market.pinmoney.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.dialog.BtnOneDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.PayQRCodeDO;
import com.solvino.market.pinmoney.presenter.QRCodeContract;
import com.solvino.market.pinmoney.presenter.QRCodePresenter;
import com.platform.ui.BaseDialogActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PaycodeBarActivity extends BaseDialogActivity<QRCodePresenter> implements
        View.OnClickListener, QRCodeContract.View2 {

    /**
     * Null until the first onResume. It is cancelled on payment success and in onDestroy, but only
     * onDestroy sets it back to null, so onResume never builds a second timer after a success.
     */
    private Timer timer;
    /**
     * The default constructor binds to the thread that creates the activity, so messages the timer
     * thread sends are handled on the main thread, where the presenter is called.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                presenter.fetchQRCode(payCode);
            }
        }
    };

    private ImageView barCodeView;
    private TextView payCodeView;

    /**
     * Starts empty and is set from the accountNo extra. It is replaced whenever a poll returns a
     * different non-empty code, and each fetch sends the value it holds at that moment.
     */
    public String payCode = "";
    public TimerTask timerTask;

    @Override
    public void setPresenter() {
        presenter = new QRCodePresenter(this, this);
    }

    /**
     * The code travels under the accountNo key, which initDataBundle reads back.
     */
    public static void start(Context context, String schemePayCode) {
        Intent starter = new Intent(context, PaycodeBarActivity.class);
        starter.putExtra("accountNo", schemePayCode);
        context.startActivity(starter);

    }

    /**
     * Inserts two spaces after each group of four characters, for at most three groups; the fourth
     * and later groups stay joined. For "1234567890123456", section is 4 capped to 3, inserts land
     * at 4, 10 and 16, giving "1234  5678  9012  3456". An empty code leaves the view untouched.
     */
    private void showFormattedCode(String schemePayCode) {
        if (!TextUtils.isEmpty(schemePayCode)) {
            StringBuffer stringBuffer = new StringBuffer(schemePayCode);
            int length = stringBuffer.length();

            int section = length / 4;
            section = Math.min(section,3);
            for (int i = 0; i < section; i++) {
                // Each earlier insert shifted the text by two, hence the i * 2 term. For a
                // 12-character code the third insert lands exactly at the end, leaving two
                // trailing spaces.
                int position = (i + 1) * 4 +  i * 2;
                stringBuffer.insert(position, "  ");
            }
            TextViewUtil.setTextOrEmpty(payCodeView, stringBuffer.toString());
        }
    }

    @Override
    public void showQRCodeImage(final Bitmap bitmap) {
        if (bitmap!=null) {
            barCodeView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void showQRCodeInfo(PayQRCodeDO payQRCodeDO) {

        //生成付款码
        if (payQRCodeDO.isGetPayCode() && !payCode.equals(payQRCodeDO.payCode) && !TextUtils.isEmpty(payQRCodeDO.payCode)) {
            // Only a non-empty code that differs from the one shown triggers a new image and text,
            // so polls that return the same code redraw nothing.
            Log.i(tagName, "afterPayData: 显示支付码");
            payCode = payQRCodeDO.payCode;

            presenter.generateQRCode(payCode);
            // 格式化支付码
            showFormattedCode(payCode);
        }

        if (payQRCodeDO.isPaySuccess()) {
            // Polling stops before the result page opens and this page closes.
            timer.cancel();
            PayToShopResultActivity.start(this, payQRCodeDO.orderItem.orderId);
            finish();
        }
       if (payQRCodeDO.isNeedThirdPay()&&payQRCodeDO!=null&&payQRCodeDO.orderItem!=null){
           // The dialog's single button closes this page.
           DialogManager.get(this, BtnOneDialog.class).show(
                   getString(R.string.ls_pinmoney_not_enough), "", new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           finish();
                       }
                   }, getString(R.string.ls_pinmoney_ensure));
       }
        // Runs for every response, whichever branches above were taken.
        hideLoading();

    }

    @Override
    public void initViews() {
        payCodeView = (TextView) findViewById(R.id.tv_pay_code);
        barCodeView = (ImageView) findViewById(R.id.iv_pay_code_bar);
        findViewById(R.id.layout_content).setOnClickListener(this);
        // Renders whatever payCode holds now, so the passed-in code shows before the first poll
        // answers.
        presenter.generateQRCode(payCode);
        showFormattedCode(payCode);

    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_paycode_bar;
    }

    @Override
    public void initDataBundle(Bundle extras) {
        if (extras != null) {
            payCode = extras.getString("accountNo", "");
        }
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler and timerTask are cleared only when a timer existed.
        if (timer != null) {
            timer.cancel();
            timer = null;
            handler = null;
            timerTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                   handler.sendEmptyMessage(0);
                }
            };
            // Delay 0 sends the first fetch at once; later fetches follow every 1000 ms.
            timer.schedule(timerTask, 0, 1000);
        }
        DeviceUtils.setLight(this, 255);
    }
}
