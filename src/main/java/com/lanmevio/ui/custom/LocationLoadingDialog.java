/*
 * Shows a cancelable dialog built from the location loading layout, with an animated progress
 * image that is started in show and stopped in dismiss. Touches outside the dialog do not close
 * it, but the back key does. Its content area can be made transparent or white through
 * setBackgroundType.
 */
package com.lanmevio.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvino.market.appcommon.R;

public class LocationLoadingDialog extends Dialog {

    private final AnimationDrawable progressDrawable;

    private FrameLayout contentRoot;

    public LocationLoadingDialog(Context context) {
        super(context, R.style.Theme_Dialog);

        setup();

        setContentView(R.layout.ls_location_loading);

        setCancelable(true);

        setCanceledOnTouchOutside(false);

        // setContentView must run before this lookup, and the image's drawable must be an
        // AnimationDrawable or the constructor throws.
        progressDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_progress)).getDrawable();

        contentRoot = (FrameLayout) findViewById(R.id.content_root);
    }

    private void setup() {
    }

    /**
     * 设置区域背景色
     *
     * @param type 0、2-透明区域；1-白色区域
     */
    public void setBackgroundType(int type) {
        switch (type) {
            case 0:
            case 2:
                contentRoot.setBackgroundColor(0xFFFFFF);
                break;
            case 1:
                contentRoot.setBackgroundColor(Color.WHITE);
                break;

        }
    }

    @Override
    public void dismiss() {
        if (progressDrawable.isRunning()) progressDrawable.stop();
        super.dismiss();
    }

    @Override
    public void show() {
        progressDrawable.start();
        super.show();
    }
}
