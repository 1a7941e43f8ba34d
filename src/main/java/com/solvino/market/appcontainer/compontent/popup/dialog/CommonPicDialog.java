/*
 * Shows a single image popup built from a PopupBean. showPopFromList wires two clicks before
 * showing. An image tap routes to jumpUrl and a close-button tap does not; both then dismiss and
 * call dialogClose. show() loads the image with Glide and sizes the window to the display before
 * showOnly. It does nothing when the image URL is empty.
 */
package com.solvino.market.appcontainer.compontent.popup.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.compontent.popup.MainTotalPopInfoDO;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

/**
 * 公共弹框，展示图片
 */
public class CommonPicDialog extends BaseLinkDialog<MainTotalPopInfoDO.PopupBean> {

    private ImageView picImg;
    /**
     * Used for image loading, display metrics and routing.
     */
    private Context mContext;

    public CommonPicDialog(Activity context, int theme) {
        // Each constructor ignores its theme or style argument and uses btn_dialog.
        super(context, R.style.btn_dialog);
        mContext = context;
    }

    public CommonPicDialog(Context context, int style) {
        super(context, R.style.btn_dialog);
        mContext = context;
    }

    public CommonPicDialog(Activity context) {
        super(context, R.style.btn_dialog);
        mContext = context;
    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.ls_common_dialog_pic);
        picImg = (ImageView) findViewById(R.id.popup_img);
        // Image width is 80% of the device width, truncated, e.g. 1080 px → 864 px.
        picImg.getLayoutParams().width = (int) (DeviceUtils.deviceWidth() * 0.8f);
    }

    @Override
    protected void initData(Context context) {

    }

    /** 对外提供，弹出公告硬转 */
    public void show(String imgUrl, View.OnClickListener picListener, View.OnClickListener closeListener) {
        // An empty URL returns before any listener is set or the dialog shown, so
        // showPopFromList's dialogClose is never reached.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        findViewById(R.id.iv_close).setOnClickListener(closeListener);
        picImg.setOnClickListener(picListener);
        GlideUtil.show(mContext, picImg, imgUrl);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        Rect rect = new Rect();
        View view = this.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // The window attributes are set to the full display size in pixels before showing.
        params.height = dm.heightPixels;
        params.width = dm.widthPixels;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showOnly();
    }

    @Override
    protected void initListener(Context context) {
    }

    @Override
    protected void initAnim(Context context) {
    }

    @Override
    public void showPopFromList(final DialogCloseListener dialogCloseListener) {
        // With no payload from setData, nothing is shown and dialogClose is never called.
        if (data != null) {
            show(data.resourceUrl,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // jumpUrl is routed as is, with no fallback when empty, unlike the
                            // coupon dialog.
                            Router.execute(mContext, data.jumpUrl, new RouterUrlHandler());
                            dismiss();
                            dialogCloseListener.dialogClose();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            dialogCloseListener.dialogClose();
                        }
                    }
            );
        }
    }

}
