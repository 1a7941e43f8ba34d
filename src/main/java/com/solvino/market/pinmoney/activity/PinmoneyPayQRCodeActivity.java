/*
 * Shows a pay code as a bar code and a QR image, and polls its status every 500 ms while the page
 * is in the foreground. onResume starts a Timer that posts message 0 to the main-thread handler,
 * which calls presenter.fetchPayQRCode with accountNo. Results come back to showQRCodeInfo. When
 * the code changes there, it asks the presenter for both images. The bitmaps arrive through
 * showEncodedQRCode and showQRCodeImage, which post to the UI thread. Tapping the bar code or its
 * text opens PaycodeBarActivity after a hint dialog. onPause and onDestroy stop the polling.
 */
package com.solvino.market.pinmoney.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.bundle.BundleField;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.dialog.BtnOneDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.PayQRCodeDO;
import com.solvino.market.pinmoney.presenter.PayQRCodeContract;
import com.solvino.market.pinmoney.presenter.PayQRCodePresenter;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Route page pay; the transfer entry names accountNo, the extra initDataBundle reads.
 */
@PageRouter(service = "page", page = "pay", transfer = "orderId = accountNo")
public class PinmoneyPayQRCodeActivity extends BaseFragmentActivity<PayQRCodePresenter> implements
        View.OnClickListener, PayQRCodeContract.View2 {

    private Timer refreshTimer;
    /**
     * Created on the activity's thread, so the timer thread's messages run the fetch on the main
     * thread.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                presenter.fetchPayQRCode(accountNo);
            }
        }
    };
    /**
     * Set from the accountNo extra, then replaced by each different non-empty code the server
     * returns. Every fetch, the masked text and the bar code page use its current value.
     */
    @BundleField
    public String accountNo = "";
    public ImageView barCodeView;
    public TextView accountNoText;
    public TimerTask refreshTask;
    public TextView accountNoLabel;
    public ImageView mapCodeView;
    public LinearLayout contentView;

    @Override
    public void setPresenter() {
        presenter = new PayQRCodePresenter(this, this);
    }

    /**
     * 弹出付款码提示，确认后打开条形码页面
     */
    private void showPayCodeHint() {
        // accountNo is read when the button is tapped, so the bar code page receives the latest
        // code.
        DialogManager.get(this, BtnOneDialog.class).show(getString(R.string.ls_pinmoney_click_code_title),
                getString(R.string.ls_pinmoney_click_code_hint), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PaycodeBarActivity.start(PinmoneyPayQRCodeActivity.this, accountNo);
                    }
                }, getString(R.string.ls_pinmoney_i_know));
    }

    @Override
    public void showQRCodeImage(final Bitmap bitmap) {
        // Posting to the UI thread lets this callback be invoked from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mapCodeView.setImageBitmap(bitmap);
                Log.i(tagName, "showQRBitmp: ");

            }
        });
    }

    @Override
    public void showQRCodeInfo(PayQRCodeDO payQRCodeDO) {
        Log.i(tagName, "afterPayData: ");

        // Only a new non-empty code rebuilds both images, so repeated polls with the same code
        // draw nothing.
        if (payQRCodeDO.isGetPayCode() && !accountNo.equals(payQRCodeDO.payCode) && !TextUtils.isEmpty(payQRCodeDO.payCode)) {
            accountNo = payQRCodeDO.payCode;
            presenter.encodeQRImage(accountNo);
            presenter.createQRImage(accountNo);
        }

        // A success response that was already queued when finish() ran is skipped, so the result
        // page is not opened a second time.
        if (payQRCodeDO.isPaySuccess() && !isFinishing()) {
            // onPause may already have cancelled the timer and set it to null.
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            PayToShopResultActivity.start(this, payQRCodeDO.orderItem.orderId);
            finish();
        }
        // Confirming the dialog opens the third-party payment; its RESULT_OK for request 1 closes
        // this page.
        if (payQRCodeDO.isNeedThirdPay()&&payQRCodeDO!=null&&payQRCodeDO.orderItem!=null){
            DialogManager.get(this, BtnOneDialog.class).show(
                    getString(R.string.ls_pinmoney_not_enough), "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The channels and the order go to PayToShopActivity under the extras
                            // channels and orderItemDO; request code 1 ties its result to
                            // onActivityResult.
                            Intent intent = new Intent(PinmoneyPayQRCodeActivity.this, PayToShopActivity.class);
                            intent.putExtra("channels", payQRCodeDO.channels);
                            intent.putExtra("orderItemDO", payQRCodeDO.orderItem);
                            startActivityForResult(intent, 1);
                        }
                    }, getString(R.string.ls_pinmoney_ensure));
        }
        // Runs for every response and ends the progress shown in initViews.
        hideLoading();
    }

    @Override
    public void showEncodedQRCode(final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(tagName, "showBarBitmap: ");

                // Keeps the first four and last six characters around four stars, then appends the
                // hint. For "1234567890123456789" the text starts "1234****456789 ". The code
                // needs at least six characters, or substring throws. It reads accountNo when the
                // runnable runs, not when the bitmap was made.
                int length = accountNo.length();
                String accountNoTxt = accountNo.substring(0, 4) + "****" +
                        accountNo.substring(length - 6, accountNo.length()) + " " +
                        getString(R.string.ls_pinmoney_bar_code_hint);
                accountNoText.setText(accountNoTxt);
                barCodeView.setImageBitmap(bitmap);

            }
        });
    }

    @Override
    public void initViews() {
        Log.i(tagName, "initView: ");
        barCodeView = (ImageView) findViewById(R.id.bar_qrcode);
        barCodeView.setOnClickListener(this);
        mapCodeView = (ImageView) findViewById(R.id.map_qrcode);
        contentView = (LinearLayout) findViewById(R.id.content_view);
        accountNoText = (TextView) findViewById(R.id.tv_accountno);
        accountNoLabel = (TextView) findViewById(R.id.tv_accountno);
        findViewById(R.id.layout_scan).setOnClickListener(this);
        findViewById(R.id.tv_accountno).setOnClickListener(this);
        // The progress stays until the first poll response reaches showQRCodeInfo.
        showProgress();
        ((TitleView) findViewById(R.id.title_view)).setDefBackClick(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_pay_qrcode;
    }

    @Override
    public void initDataBundle(Bundle extras) {
        if (extras != null) {
            accountNo = extras.getString("accountNo", "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1, the third-party payment, closes this page; a cancel leaves
        // it open.
        if (RESULT_OK == resultCode) {
            if (1 == requestCode) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bar_qrcode || id == R.id.tv_accountno) {
            showPayCodeHint();
        } else if (id == R.id.layout_scan) {
            // Opens the scan page and closes this one.
            Router.execute(this, "solvino://page/scan",new RouterUrlHandler());
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If onPause already cleared the timer, this block is skipped and the handler and task
        // keep their values.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            refreshHandler = null;
            refreshTask = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot schedule again, so it is set to null and onResume builds a new
        // one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTask = null;
            refreshTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    refreshHandler.sendEmptyMessage(0);
                }
            };
            // Delay 0 fetches at once; later fetches follow every 500 ms.
            refreshTimer.schedule(refreshTask, 0, 500);
        }
        DeviceUtils.setLight(this, 255);
    }
}
