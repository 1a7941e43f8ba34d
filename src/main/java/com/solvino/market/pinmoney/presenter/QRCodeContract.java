/*
 * Transition-style contract for the full-screen code view: callbacks for the synced code info and
 * a rendered bitmap, with an empty presenter interface.
 */
package com.solvino.market.pinmoney.presenter;

import android.graphics.Bitmap;

import com.solvino.market.pinmoney.data.model.PayQRCodeDO;
import com.platform.mvp.TransitionContract;

public class QRCodeContract {

    public interface Presenter extends TransitionContract.TransitionView {

    }

    public interface View2 extends TransitionContract.TransitionActivityView {

        void showQRCodeInfo(PayQRCodeDO payQRCode);

        void showQRCodeImage(Bitmap bmp);
    }
}
