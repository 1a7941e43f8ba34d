/*
 * Declares the view side of the payment-code screen: one callback for the synced code info, one
 * for the QR bitmap and one for the encoded barcode bitmap. The presenter interface is empty.
 */
package com.solvino.market.pinmoney.presenter;

import android.graphics.Bitmap;

import com.solvino.market.pinmoney.data.model.PayQRCodeDO;
import com.platform.mvp.BaseContract;

/**
 * @description 付款码的持有者
 */

public class PayQRCodeContract {

    public interface Presenter extends BaseContract.BaseView{

    }

    public interface View2 extends BaseContract.ActivityView {

        void showQRCodeInfo(PayQRCodeDO payQRCode);

        void showQRCodeImage(Bitmap bmp);

        void showEncodedQRCode(Bitmap encodedBmp);
    }
}
