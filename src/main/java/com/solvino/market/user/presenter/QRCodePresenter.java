/*
 * Renders one string as both a bar code and a QR code, sizing each from the device width, and
 * hands both bitmaps to the view in a single call.
 */
package com.solvino.market.user.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.QRCodeUtil;
import com.platform.mvp.BasePresenter;

public class QRCodePresenter extends BasePresenter<QRCodeContract.View2>
        implements QRCodeContract.Presenter {


    public QRCodePresenter(Context context, QRCodeContract.View2 view) {
        super(context, view);
    }


    /**
     * 生成一维码 二维码
     *
     */
    public void generateQRCode(String codeStr) {

        // Example: on a 1080 px wide screen where 100 dp is 300 px, the bar code is 780 x 195 px,
        // because the height is a quarter of the width in integer division.
        int bmpW = DeviceUtils.deviceWidth() - DeviceUtils.dp2px(100);
        int bmpH = bmpW / 4;

        // With the same screen and 60 dp as 180 px, the square QR code is (1080 - 180) / 2 = 450
        // px per side.
        int QrBmpW = (DeviceUtils.deviceWidth() - DeviceUtils.dp2px(60)) / 2;
        //生成一维码 注意条形码的长宽以及二维码的长宽应该随着设计图调整变化
        Bitmap bmp = QRCodeUtil.encode(codeStr, bmpW, bmpH,false);

        Bitmap qrBitMap = QRCodeUtil.createQRImage(codeStr, QrBmpW, QrBmpW, null);

        view.showQRCode(bmp, qrBitMap);
    }


}
