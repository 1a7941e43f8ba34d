/*
 * Wraps a LoadingView inflated from ls_loading_layout and forwards show, hide and drawable lookup
 * to it. Each of the three constructors inflates the layout, so those calls need no setup
 * beforehand.
 */
package com.platform.ui.widget.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.solvino.market.appcommon.R;

public class LoadingLayout extends RelativeLayout {


    private LoadingView loadingView;

    public LoadingLayout(Context context) {
        super(context);
        initView();
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.ls_loading_layout, this);
        loadingView = (LoadingView) findViewById(R.id.iv_loading);
    }

    public void showLoading() {
        loadingView.show();
    }

    public void hideLoading() {
        loadingView.hide();
    }

    public Drawable getDrawable(){
        // Returns the drawable currently set on the inner image view.
        return loadingView.getDrawable();
    }

}
