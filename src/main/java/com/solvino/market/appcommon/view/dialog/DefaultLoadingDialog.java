/*
 * Shows a non-cancelable dialog holding a frame animation that is started just before showing and
 * stopped on hide. The back key hides it and, unless setIsFinishActivity(false) was called, also
 * calls the base class's finish().
 */
package com.solvino.market.appcommon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.solvino.market.appcommon.R;

public class DefaultLoadingDialog extends BaseDialog {


    private ImageView img_loading;

    /**
     * Defaults to true, so back also triggers finish() unless a caller turns it off.
     */
    private boolean isFinishActivity = true;//是否点击back健时关闭activity;



    public DefaultLoadingDialog(Activity context) {
        super(context, R.style.dialog);
    }


    public DefaultLoadingDialog(Activity context, int theme) {
        super(context,R.style.dialog);
    }

    public DefaultLoadingDialog(Context context, int theme) {
        super(context, R.style.dialog);
    }

    @Override
    protected void initUI(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dilog_withwait,null));
        img_loading = (ImageView) findViewById(R.id.img_loading);
        // showDialogLoading and hideDialoLoading cast this background to AnimationDrawable, so the
        // drawable resource must be a frame animation or they throw ClassCastException.
        img_loading.setBackgroundResource(R.drawable.default_loading);
        setCancelable(false);
    }

    @Override
    protected void initListener(Context context) {

    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initAnim(Context context) {

    }

    public void showDialogLoading(){
        AnimationDrawable animationDrawable = (AnimationDrawable)img_loading.getBackground();
        animationDrawable.start();
        showOnly();
    }

    public void hideDialoLoading(){
        AnimationDrawable animationDrawable = (AnimationDrawable)img_loading.getBackground();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hiding runs before finish(), so the animation is stopped and the dialog dismissed
        // whether or not finish() follows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideDialoLoading();
            if(isFinishActivity){
                finish();
            }
        }
        // Returns false for every key, back included, after the handling above.
        return false;
    }

    /**
     * 设置是否返回时finish掉。
     */
    public void setIsFinishActivity(boolean isFinishActivity){
        this.isFinishActivity = isFinishActivity;
    }


}
