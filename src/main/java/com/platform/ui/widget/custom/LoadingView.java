/*
 * Image view that plays the ls_loading animation through GlideUtil and toggles its own visibility.
 * Only the two-argument constructor, which runs when the view is inflated from XML, starts loading
 * the animation.
 */
package com.platform.ui.widget.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.GlideUtil;

public class LoadingView extends AppCompatImageView {

    public LoadingView(Context context) {
        super(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadGif();
    }

    // 加载gif动画
    private void loadGif() {
        GlideUtil.loadGif(getContext(),this, R.drawable.ls_loading);
    }

    public void show(){
        setVisibility(VISIBLE);
    }
    public void hide(){
        setVisibility(GONE);
    }

}
