/*
 * Shows the account center: avatar, formatted phone number, WeChat binding state and a
 * pay-password entry, filled in from presenter.loadUserInfo through showUserInfo. Tapping the
 * avatar checks camera permission and then offers either the album (PhotoPicker) or the camera.
 * The chosen image is previewed as a circle at once and uploaded through the presenter. Tapping an
 * unbound WeChat row starts WeChatAuth, whose code goes back to the presenter, and
 * showHeadUploadResult then updates the row. The wechatBound and hasPayPwd flags are set only from
 * these callbacks and decide what the WeChat and password rows do when tapped.
 */
package com.solvino.market.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.model.UserInfoIndexDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.PermissionUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.GlideCircleTransformation;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.thirdpartlib.share.WeChatAuth;
import com.solvino.market.user.R;
import com.solvino.market.user.activity.card.paypsw.SetOrModifyPayPswActivity;
import com.solvino.market.user.presenter.UserIndexContract;
import com.solvino.market.user.presenter.UserIndexPresenter;
import com.solvino.market.user.view.ChooseImageTypeDialog;
import com.platform.ui.BaseFragmentActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

/**
 * 个人中心
 */

public class AccountCenterActivity extends BaseFragmentActivity<UserIndexPresenter> implements View.OnClickListener,
        WeChatAuth.AuthCallback, UserIndexContract.View2 {
    private ImageView avatarView;
    private TextView phoneText;
    private TextView wechatText;
    private View wechatArrow;
    /**
     * True once loaded user info or a successful result reports WeChat as bound; while true, taps
     * on the WeChat row start no authorization.
     */
    private boolean wechatBound = false;
    private TextView pswLabel;
    /**
     * Mirrors userBaseInfo.hasSetPayPwd. It stays false until user info loads, so an early tap
     * passes true to SetOrModifyPayPswActivity.start.
     */
    private boolean hasPayPwd = false;

    /**
     * Request code for the camera capture intent; onActivityResult uses it to tell camera results
     * apart from PhotoPicker.REQUEST_CODE results.
     */
    private int cameraRequestCode = 110;
    private int permissionRequestCode = 112;

    @Override
    public void initViews() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        wechatText = (TextView) findViewById(R.id.tv_bind_wechat);
        wechatArrow = findViewById(R.id.iv_right_arrow2);
        pswLabel = (TextView) findViewById(R.id.tv_psw_label);
        // Listeners are bound before user info arrives; showUserInfo later removes or restores the
        // WeChat row listener depending on the binding state.
        bindClickListeners();

        // The progress indicator stays up until showUserInfo or showError calls hideLoading.
        showProgress();
        presenter.loadUserInfo();
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_user_activity_account_center;
    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }

    private void bindClickListeners() {
        findViewById(R.id.layout_avatar).setOnClickListener(this);
        findViewById(R.id.layout_bind_wechat).setOnClickListener(this);
        findViewById(R.id.layout_set_or_modify_psw).setOnClickListener(this);
        findViewById(R.id.layout_receive_address).setOnClickListener(this);
    }

    /**
     * Handles both image sources. Results that are not RESULT_OK, or that carry any other request
     * code, are ignored and leave the avatar unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                // The picker was limited to one photo, so only the first path is used. It is shown
                // as a circle, with the logged-out avatar as placeholder, before the upload is
                // started.
                GlideUtil.showWithDefaultImgWidthCircle(this, avatarView, photos.get(0), R.drawable.ls_avater_unlogin);
                showProgress();
                presenter.uploadHeadImgFile(photos.get(0));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == cameraRequestCode) {
            if (null != data) {
                Bundle mExtras = data.getExtras();
                // No output URI is put on the capture intent, so the camera app returns only a
                // thumbnail Bitmap under the "data" extra.
                Bitmap mBitmap = (Bitmap) mExtras.get("data");
                if (mBitmap != null) {
                    ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 100 has no effect; the same bytes
                    // feed both the preview and the upload.
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, mOutputStream);
                    byte[] imgSource = mOutputStream.toByteArray();

                    // Same circle preview as the album path, but loaded from the encoded bytes
                    // instead of a file path.
                    Glide.with(this)
                            .load(imgSource)
                            .transform(new BitmapTransformation[]{new GlideCircleTransformation(this)})
                            .into(avatarView);

                    showProgress();
                    presenter.uploadHeadImgBytes(imgSource);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.layout_avatar) {
            checkCameraPermission();
        } else if (viewId == R.id.layout_bind_wechat) {
            // This check works together with the listener being removed in the bound state, so a
            // bound account does not restart authorization from this row.
            if (!wechatBound)
                WeChatAuth.authorize(this, this);
        } else if (viewId == R.id.layout_set_or_modify_psw) {
            // Passes true when no pay password is set yet and false when one exists.
            SetOrModifyPayPswActivity.start(this, !hasPayPwd);
        } else if (viewId == R.id.layout_receive_address) {
            // Opens the address page through the router with scene=0 in the query and no handler.
            Router.execute(this, "solvino://page/addressmgr?scene=0", null);
        }
    }

    /**
     * Camera permission gates both choices in the dialog, the album included. When it is missing
     * it is requested with code 11, and onRequestPermissionsResult reopens the dialog on grant.
     */
    private void checkCameraPermission() {
        boolean isAllowed = PermissionUtil.isAllowPermission(this, Manifest.permission.CAMERA);
        if (isAllowed) {
            showImagePickDialog();
        } else {
            PermissionUtil.applyPermission(this, Manifest.permission.CAMERA, 11);
        }
    }

    private void showImagePickDialog() {
        ChooseImageTypeDialog dialog = DialogManager.get(this, ChooseImageTypeDialog.class);
        dialog.showDialog(new ChooseImageTypeDialog.OnChooseImageTypeClickListener() {
            @Override
            public void onClickAlbum() {
                // One photo, no GIFs, preview on; the result comes back to onActivityResult under
                // PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder()
                        .setShowGif(false)
                        .setPhotoCount(1)
                        .setPreviewEnabled(true)
                        .start(getActivity());
            }

            @Override
            public void onClickCamera() {
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // From Android N the intent also carries a read-URI grant flag. Without an output
                // URI the result is the thumbnail read in onActivityResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(intent, cameraRequestCode);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.requestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtil.OnPermissionListener() {
            @Override
            public void onGrant(String permission, boolean granted) {
                // A denial does nothing further; only a granted CAMERA result opens the picker
                // dialog.
                if (Manifest.permission.CAMERA.equals(permission) && granted) {
                    showImagePickDialog();
                }
            }
        });
    }

    @Override
    public void showUserInfo(UserInfoIndexDO uiido) {
        hideLoading();
        if (uiido != null) {
            hasPayPwd = uiido.userBaseInfo.hasSetPayPwd;
            if (hasPayPwd) {
                TextViewUtil.setTextOrEmpty(pswLabel, getString(R.string.ls_user_reset_pay_password));
            } else {
                TextViewUtil.setTextOrEmpty(pswLabel, getString(R.string.ls_user_set_pay_password));
            }
            GlideUtil.showWithDefaultImgWidthCircle(this, avatarView, uiido.userBaseInfo.imgUrl,
                    R.drawable.ls_avater_unlogin);
            TextViewUtil.setTextOrEmpty(phoneText, StringUtil.formatAccountNum(uiido.userBaseInfo.phone));
            // Bound accounts get grey bound text, no arrow and no click listener. Unbound ones get
            // yellow not-bound text, the arrow and this activity as listener, keeping the row in
            // step with wechatBound.
            if (uiido.userBaseInfo.bdWx) {
                wechatBound = true;
                wechatText.setTextColor(getResources().getColor(R.color.ls_font_color_9));
                TextViewUtil.setTextOrEmpty(wechatText, getString(R.string.ls_user_bound));
                wechatArrow.setVisibility(View.GONE);
                findViewById(R.id.layout_bind_wechat).setOnClickListener(null);
            } else {
                wechatBound = false;
                wechatText.setTextColor(getResources().getColor(R.color.ls_color_yellow));
                TextViewUtil.setTextOrEmpty(wechatText, getString(R.string.ls_user_not_bind));
                wechatArrow.setVisibility(View.VISIBLE);
                findViewById(R.id.layout_bind_wechat).setOnClickListener(this);
            }
        }
    }

    @Override
    public void showError(String text) {
        hideLoading();
        showMessage2(text);
    }


    @Override
    public void onAuthCode(String code) {
        showProgress();
        presenter.updateHeadImg(code);
    }

    @Override
    public void showHeadUploadResult(boolean isSuccess) {
        hideLoading();
        if (isSuccess) {
            showErrorRes(R.string.ls_user_bind_succeed);
            wechatBound = true;
            wechatText.setTextColor(getResources().getColor(R.color.ls_font_color_9));
            TextViewUtil.setTextOrEmpty(wechatText, getString(R.string.ls_user_bound));
            wechatArrow.setVisibility(View.GONE);
            findViewById(R.id.layout_bind_wechat).setOnClickListener(null);
        } else {
            wechatBound = false;
            wechatText.setTextColor(getResources().getColor(R.color.ls_color_yellow));
            TextViewUtil.setTextOrEmpty(wechatText, getString(R.string.ls_user_not_bind));
            wechatArrow.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_bind_wechat).setOnClickListener(this);
        }
    }

    @Override
    public void setPresenter() {
        presenter = new UserIndexPresenter(this, this);
    }
}
