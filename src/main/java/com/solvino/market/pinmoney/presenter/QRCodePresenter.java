/*
 * Shows a payment code in full. fetchQRCode syncs the code for a cashier and passes the record to
 * the view. generateQRCode renders the given text to a bitmap for the view. The three transition
 * hooks have empty bodies, so this presenter applies no open or close animation and no dialog
 * sizing.
 */
package com.solvino.market.pinmoney.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcommon.utils.QRCodeUtil;
import com.solvino.market.pinmoney.data.api.SynPayCodeApi;
import com.solvino.market.pinmoney.data.model.PayQRCodeDO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

/**
 * @description 二维码完整展示
 */

public class QRCodePresenter extends BasePresenter<QRCodeContract.View2> implements QRCodeContract.Presenter {

    public QRCodePresenter(Context context, QRCodeContract.View2 view) {
        super(context, view);
    }

    @Override
    public void applyOpenAnimation(Activity activity) {

    }

    @Override
    public void applyCloseAnimation(Activity activity) {
    }

    @Override
    public void applyDialogSize(Activity activity, float dimAmount) {
    }

    /**
     * 生成二维码
     * @param qrData
     */
    public void generateQRCode(String qrData) {
        // Null or empty text is skipped with no callback. Rendering runs on the calling thread
        // through QRCodeUtil.encode with raw sizes of 440 by 125 and no dp conversion.
        if (!TextUtils.isEmpty(qrData)) {
            Bitmap qrCodeBmp = QRCodeUtil.encode(qrData, 440, 125, false);
            view.showQRCodeImage(qrCodeBmp);
        }
    }

    /**
     * 同步二维码
     *
     * @param cashierId
     */
    public void fetchQRCode(String cashierId) {
        // The base onNext runs before the view receives the data field of the synced record.
        SynPayCodeApi.SynPayCodeRequests.requestSynPayCode(new ResponseSubscriber<Response<PayQRCodeDO>>(this) {

            @Override
            public void onNext(Response<PayQRCodeDO> payQRCodeDOResponse) {
                GsonUtil.GsonString(payQRCodeDOResponse);
                super.onNext(payQRCodeDOResponse);
                view.showQRCodeInfo(payQRCodeDOResponse.data);
            }
        }, cashierId);
    }

}
