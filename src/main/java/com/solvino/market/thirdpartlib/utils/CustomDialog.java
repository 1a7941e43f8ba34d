/*
 * Wraps a caller-supplied view in a dialog that can animate in and out. show plays the show
 * animation on animatedView, or on contentView when that is null, then opens the dialog, and
 * onCreate sizes and places the window. dismiss with a dismiss animation only starts it; the
 * dialog closes when onAnimationEnd receives that same animation.
 */
package com.solvino.market.thirdpartlib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

/**
 * 提供动画效果的DIALOG
 *
 */
@SuppressWarnings("RefInvalid")
public class CustomDialog extends AppCompatDialog implements Animation.AnimationListener {

    private View contentView;
    private Animation showAnimation;
    private Animation dismissAnimation;
    private int gravity;
    private int backgroundColor;
    private int backgroundAlpha;
    private boolean fullScreen;
    /**
     * Checked in show so the dialog is not opened over a finishing Activity.
     */
    private Context hostContext;
    //指定一个view实现动画。为空时，使用contentview
    private View animatedView;

    @Override
    public void show() {
        try {
            // The cast assumes an Activity host; any failure here, a bad cast included, is caught
            // below and printed instead of thrown.
            if (hostContext != null
                    && !((Activity) hostContext).isFinishing() && !this.isShowing()) {
                if (null != showAnimation) {
                    if (animatedView != null) {
                        animatedView.startAnimation(showAnimation);
                    } else {
                        contentView.startAnimation(showAnimation);
                    }
                }
                super.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected CustomDialog(Context context, View contentView) {
        super(context, 0);
        hostContext = context;
        this.contentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setCancelable(true);

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Width is forced to fill only in full-screen mode; otherwise the window keeps its default
        // width.
        if (fullScreen)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = fullScreen ? WindowManager.LayoutParams.MATCH_PARENT
                : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        w.setAttributes(lp);
        contentView.setBackgroundColor(backgroundColor);
        // setBackgroundColor leaves a color drawable behind, so this alpha, 0 to 255, applies to
        // it.
        contentView.getBackground().setAlpha(backgroundAlpha);
        setContentView(contentView);
    }


    @Override
    public void dismiss() {
        if (null != dismissAnimation) {
            if (animatedView != null) {
                animatedView.startAnimation(dismissAnimation);
            } else {
                contentView.startAnimation(dismissAnimation);
            }
        } else {
            super.dismiss();// 调用Dialog的消失
        }
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Only the dismiss animation closes the dialog; the show animation ending does nothing.
        if (arg0 == dismissAnimation) {
            super.dismiss();// 调用Dialog的消失
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

}
