/*
 * Abstract Dialog whose constructors inflate the subclass layout from getLayout(), install it as
 * full-size content and then pass the root view to initView(View). Because this runs inside the
 * super constructor, subclass field initializers have not yet run when getLayout() and
 * initView(View) are called. After construction, subclasses may narrow the window with setScreen
 * and pick a window animation with setAnim.
 */
package com.solvino.market.appcommon.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.DeviceUtils;

public abstract class BaseDialogShopCart extends Dialog {

    /**
     * These constants are used as indexes into anim_tab, which has one entry, so only TOP (0)
     * selects an animation in setAnim.
     */
    protected static final int TOP = 0, BOTTOM = 1, LEFT = 2, RIGHT = 3;
    private int anim_tab[] = {R.style.DialogBottom};


    public BaseDialogShopCart(Context context) {
        this(context, R.style.BaseDialog);
    }

    public BaseDialogShopCart(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(getLayout(), null);
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        initView(v);
    }

    protected abstract int getLayout();

    protected abstract void initView(View view);

    /**
     * Width is a fraction of the device width, e.g. 0.5 on a 1080-pixel screen gives 540. Values
     * outside 0 to 1 leave the window unchanged. The window is also pinned to the bottom.
     */
    protected void setScreen(float percent_width) {
        if (percent_width < 0 || percent_width > 1)
            return;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (DeviceUtils.deviceWidth() * percent_width);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(lp);
    }

    /**
     * Indexes outside anim_tab are ignored silently, so any location but TOP does nothing.
     */
    protected void setAnim(int location) {
        if (location < 0 || location >= anim_tab.length)
            return;
        getWindow().setWindowAnimations(anim_tab[location]);
    }
}
