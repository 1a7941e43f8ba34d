/*
 * Wraps a caller-supplied content view in a popup that drops below an anchor and fills the screen
 * height beneath it. show starts a slide-in animation on the content's R.id.select_list child and
 * a fade on R.id.v_outside, then shows the window. dismiss only starts the matching out
 * animations, and the window really closes in onAnimationEnd once the out animation finishes.
 * While a listened animation runs, ismoving makes show and dismiss start no new ones. Data and
 * selection listeners go straight to the content view, which must implement Populator and
 * SelectionSource.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.market.appcommon.R;

public class ExpandPopupWindow extends PopupWindow implements Animation.AnimationListener, SelectionSource<Entry> {

    private Context context;
    private View mView;
    /**
     * True between onAnimationStart and onAnimationEnd of the in or out animation; the fade
     * animations have no listener and never touch it.
     */
    private boolean ismoving = false;
    private Animation mAnimationIn, mAnimationOut;
    private View animView, fadeView;

    public ExpandPopupWindow(Context mContext, int width, int height, View view) {
        super(mContext);
        this.context = mContext;
        this.mView = view;
        try {
            // Both lookups stay null if the content view lacks these ids; show and dismiss then
            // start no animations.
            animView = mView.findViewById(R.id.select_list);
            fadeView = mView.findViewById(R.id.v_outside);
        } catch (Exception e) {
        }
        setContentView(mView);
        setWidth(width);
        setHeight(height);
        commonConfig();
    }

    private void commonConfig() {
        setFocusable(false);
        setOutsideTouchable(false);
        // 0 turns off the window's own enter and exit animation, leaving only the view animations
        // started in show and dismiss.
        setAnimationStyle(0);
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void dismiss() {
        // The window is not closed here; closing waits for mAnimationOut to end. A call made while
        // an animation runs does nothing.
        if (animView != null && !ismoving) {
            mAnimationOut = AnimationUtils.loadAnimation(context, R.anim.ls_push_top_out);
            mAnimationOut.setAnimationListener(this);
            animView.startAnimation(mAnimationOut);
            fadeView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ls_push_top_fade_out));
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ismoving = false;
        // Compared by identity, so the end of the in animation only clears the flag and leaves the
        // window open.
        if (animation == mAnimationOut)
            super.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ismoving = true;
    }

    /**
     * Casts the content view, so it must implement Populator for this type or a ClassCastException
     * is thrown.
     */
    public <T extends Entry> void setData(T data) {
        ((Populator<T>) mView).populate(data);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> selectionListener) {
        if (mView != null)
            ((SelectionSource<Entry>) mView).setSelectionListener(selectionListener);
    }

    public void show(View anchor) {
        if (animView != null && !ismoving) {
            mAnimationIn = AnimationUtils.loadAnimation(context, R.anim.ls_push_top_in);
            mAnimationIn.setAnimationListener(this);
            animView.startAnimation(mAnimationIn);
            fadeView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ls_push_top_fade_in));
        }
        showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // Height is the display height minus the anchor's global visible bottom edge; for a
        // 1920-pixel display and an anchor ending at 400, the popup is 1520 high.
        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        setHeight(h);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        setHeight(h);
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
