/*
 * PtrFrameLayout preconfigured with fixed pull settings and a PtrHeaderView header. init applies
 * the defaults before installing the header, which is registered both as the header view and as a
 * UI handler. setPtrContentView swaps in a content view and makes it fill the layout when the view
 * has no layout params.
 */
package com.solvino.market.appcontainer.android.common.view.baseview.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

public class PtrLayout extends PtrFrameLayout {

    protected Object refreshHeader;


    public PtrLayout(Context context) {
        super(context);
        init(context);
    }

    protected void initDefaults() {
        // A ratio of 1.0 places the refresh offset at the full header height, and the header is
        // kept open during a refresh.
        setResistance(1.2f);
        setRatioOfHeaderHeightToRefresh(1.0f);
        setDurationToClose(100);
        setDurationToCloseHeader(100);
        setPullToRefresh(false);
        setKeepHeaderWhenRefresh(true);
    }

    protected void init(Context context) {
        initDefaults();
        refreshHeader = new PtrHeaderView(context);
        setPtrRefreshHeader(refreshHeader);
    }

    public void setPtrContentView(View newContentView) {
        // The old view in mContent is removed only when a different, non-null view replaces it.
        if (mContent != null && newContentView != null && mContent != newContentView) {
            removeView(mContent);
        }
        // Existing layout params are kept as they are; only a view without any gets MATCH_PARENT
        // in both directions.
        ViewGroup.LayoutParams lp = newContentView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        newContentView.setLayoutParams(lp);
        mContent = newContentView;
        addView(mContent);
    }

    public void setPtrRefreshHeader(Object refreshHeader) {
        // A header that is not both a ViewGroup and a PtrUIHandler is ignored without any error.
        if (refreshHeader instanceof ViewGroup && refreshHeader instanceof PtrUIHandler) {
            setHeaderView((ViewGroup) refreshHeader);
            addPtrUIHandler((PtrUIHandler) refreshHeader);
        }
    }


}
