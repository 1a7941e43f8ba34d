/*
 * The QR code view receives two bitmaps in one call: a one-dimensional bar code and a QR code.
 */
package com.solvino.market.user.presenter;

import android.graphics.Bitmap;

import com.platform.mvp.BaseContract;

public class QRCodeContract {



    public interface View2 extends BaseContract.ActivityView {

        void showQRCode(Bitmap barCode,Bitmap qrCode);

    }

    public interface Presenter extends BaseContract.BaseView {

    }
}
