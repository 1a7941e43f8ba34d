/*
 * Load-more footer for XRefreshView, built from the layout_load_more layout, which holds a
 * progress bar and a text view. Most state callbacks are empty, so the views stay as inflated. The
 * footer reports its measured height and a showing flag, and show records the flag and resets the
 * content height to wrap content.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;
import com.solvino.market.appcommon.R;

public class CustomFooterView extends LinearLayout implements IFooterCallBack {

    private Context mContext;
    private View mContentView;
    /**
     * Starts true, changes only through show, and is what isShowing returns to XRefreshView.
     */
    private boolean showing = true;
    private TextView load_more_text;
    private ProgressBar progressBar;

    public CustomFooterView(Context context) {
        super(context);
        initView(context);
    }

    public CustomFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout and returns the root itself, so
        // mContentView is this footer. Its params are then replaced with full width and wrapped
        // height.
        mContentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, this);
        mContentView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Looked up once and kept; no callback here changes them.
        progressBar = (ProgressBar) findViewById(R.id.xrefreshview_footer_progressbar);
        load_more_text = (TextView) findViewById(R.id.load_more_text);
    }

    @Override
    public void callWhenNotAutoLoadMore(XRefreshView xRefreshView) {

    }

    @Override
    public int getFooterHeight() {
        // Zero until the footer has been measured.
        return getMeasuredHeight();
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onReleaseToLoadMore() {

    }

    @Override
    public void onStateComplete() {

    }

    @Override
    public void onStateFinish(boolean hideFooter) {

    }

    @Override
    public void onStateReady() {

    }

    @Override
    public void onStateRefreshing() {

    }

    @Override
    public void show(boolean show) {
        // Both true and false leave the height at wrap content, so hiding only changes the flag
        // reported to XRefreshView.
        showing = show;
        LayoutParams lp = (LayoutParams) mContentView
                .getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }
}
