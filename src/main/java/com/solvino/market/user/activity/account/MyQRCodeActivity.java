/*
 * Shows the user's account number as two code images, together with the avatar and the number as
 * text. initDataBundle reads the number and avatar URL from the launching bundle. initViews then
 * loads the avatar and asks the presenter to generate codes for that number, so it relies on
 * accountNo already being set. The presenter returns both bitmaps through showQRCode, which also
 * fills in the number text.
 */
package com.solvino.market.user.activity.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.login.R;
import com.solvino.market.user.presenter.QRCodeContract;
import com.solvino.market.user.presenter.QRCodePresenter;
import com.platform.ui.BaseFragmentActivity;

/**
 * 我的二维码.
 */
public class MyQRCodeActivity extends BaseFragmentActivity<QRCodePresenter> implements QRCodeContract.View2 {
    public ImageView barQrCodeView;
    public ImageView avatarView;
    public ImageView mapQrCodeView;
    public TextView accountNoText;
    @BundleField
    public String accountNo;
    @BundleField
    public String avatarUrl;

    private void initTitleView() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        // The title view id comes from the imported R, while the other ids and the layout use the
        // user module's R.
        titleView.setDefBackClick(this);
    }

    /**
     * The account number text is set only here, so it appears together with the generated codes.
     */
    @Override
    public void showQRCode(Bitmap barQRCode, Bitmap mapQRCode) {
        barQrCodeView.setImageBitmap(barQRCode);
        mapQrCodeView.setImageBitmap(mapQRCode);
        TextViewUtil.setTextOrEmpty(accountNoText, accountNo);
    }

    @Override
    public void initViews() {
        initTitleView();
        this.barQrCodeView = (ImageView) findViewById(com.solvino.market.user.R.id.bar_qrcode);
        this.avatarView = (ImageView) findViewById(com.solvino.market.user.R.id.avater);
        this.mapQrCodeView = (ImageView) findViewById(com.solvino.market.user.R.id.map_qrcode);
        this.accountNoText = (TextView) findViewById(com.solvino.market.user.R.id.tv_accountno);
        GlideUtil.showHeadViewImg(this, avatarView, avatarUrl, com.solvino.market.user.R.drawable.ls_qrcode_avater);
        // Generation starts once the views exist; accountNo is null if the bundle was missing.
        presenter.generateQRCode(accountNo);
    }

    @Override
    public int getLayoutID() {
        return com.solvino.market.user.R.layout.ls_activity_myqrcode;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        // A null bundle leaves both fields as they were; the avatar URL is read from the "avater"
        // key.
        if (bundle != null){
            this.accountNo = bundle.getString("accountNo");
            this.avatarUrl = bundle.getString("avater");
        }
    }

    @Override
    public void setPresenter() {
        // Passes this activity as the view, so results come back through showQRCode.
        this.presenter = new QRCodePresenter(this, this);
    }
}
