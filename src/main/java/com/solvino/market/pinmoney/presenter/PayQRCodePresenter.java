/*
 * Syncs a payment code for a cashier and renders its text as a QR image and as a barcode image off
 * the calling thread. fetchPayQRCode passes the server record to the view. createQRImage and
 * encodeQRImage skip work when given the same text as their last call. Otherwise they queue a
 * render on a small thread pool, and the bitmap is handed to the view from that worker thread.
 * onDestroyView shuts the pool down.
 */
package com.solvino.market.pinmoney.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcommon.utils.QRCodeUtil;
import com.solvino.market.pinmoney.data.api.SynPayCodeApi;
import com.solvino.market.pinmoney.data.model.PayQRCodeDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @description 付款码的二维码与条形码生成
 */

public class PayQRCodePresenter extends BasePresenter<PayQRCodeContract.View2> implements PayQRCodeContract.Presenter {

    private String encodeText;
    private String qrText;
    private int qrSize;
    private int encodeWidth, encodeHeight;
    private ThreadPoolExecutor executor;


    /**
     * Sizes are converted from dp to pixels once here: a 100dp square for the QR image and 150 by
     * 40 dp for the barcode.
     */
    public PayQRCodePresenter(Context context, PayQRCodeContract.View2 view) {
        super(context, view);
        this.encodeText = "";
        this.qrText = "";
        this.qrSize = DeviceUtils.dp2px(100);
        this.encodeWidth = DeviceUtils.dp2px(150);
        this.encodeHeight = DeviceUtils.dp2px(40);
        this.initExecutor();
    }

    private void initExecutor() {
        // The work queue is an unbounded LinkedBlockingDeque, so the pool stays at its two core
        // threads and extra tasks wait in the queue. The maximum of four and the 2-second
        // keep-alive apply only to threads above the core count.
        executor = new ThreadPoolExecutor(2, 4, 2, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(), Executors.defaultThreadFactory());
    }


    /**
     * 同步二维码
     *
     * @param cashierId
     */
    public void fetchPayQRCode(String cashierId) {
        SynPayCodeApi.SynPayCodeRequests.requestSynPayCode(new ResponseSubscriber<Response<PayQRCodeDO>>(this) {

            @Override
            public void onNext(Response<PayQRCodeDO> payQRCodeDOResponse) {
                GsonUtil.GsonString(payQRCodeDOResponse);
                super.onNext(payQRCodeDOResponse);
                view.showQRCodeInfo(payQRCodeDOResponse.data);
            }
        }, cashierId);
    }

    /**
     * 生成二维码
     *
     * @param qrData
     */
    public void createQRImage(final String qrData) {
        // The equality check runs on the calling thread, so repeating the last text queues
        // nothing. The task reads the qrText field when it runs, not the qrData argument, so it
        // renders whatever text is cached at that moment.
        if (!qrText.equals(qrData)) {
            this.qrText = qrData;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap qrCodeBmp = QRCodeUtil.createQRImage(qrText, qrSize, qrSize, null);
                    view.showQRCodeImage(qrCodeBmp);
                }
            });
        }
    }


    /**
     * 生成条形码
     *
     * @param qrData
     */
    public void encodeQRImage(final String qrData) {
        // Follows the same caching rule as createQRImage but keeps its own text, so the same
        // string is rendered once as a QR image and once as a barcode.
        if (!encodeText.equals(qrData)) {
            this.encodeText = qrData;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap encodeBmp = QRCodeUtil.encode(encodeText, encodeWidth, encodeHeight, false);
                    view.showEncodedQRCode(encodeBmp);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After shutdown, a call with new text reaches execute and throws
        // RejectedExecutionException under the pool's default rejection policy. Tasks already
        // queued still run.
        if (!executor.isShutdown()) {
            executor.shutdown();
        }
    }
}
