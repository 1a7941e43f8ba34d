/*
 * List footer that switches between a loading state, with a spinner and loading text, and an
 * end-of-list state that shows an extra clickable text. setFooterState stores the flag and redraws
 * through showFooterState. All three state methods use the children cached in initView, so
 * initView must have run before any of them.
 */
package com.solvino.market.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.market.user.R;
import com.platform.helper.EntryIntent;
import com.platform.ui.widget.custom.LoadMoreFooterView;
import com.platform.ui.widget.custom.XTextView;

/**
 * view for list footer progressbar
 */
public class CouponLoadMoreFooterView extends LoadMoreFooterView implements SelectionSource {
    private TextView tv_footer;
    private XTextView xTextView;
    private ProgressBar footer_progress;
    /**
     * Stays false until setFooterState is called, so calling showFooterState on its own draws the
     * end-of-list state.
     */
    private boolean canLoadMore;
    private SelectionListener mListener;
    public CouponLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public CouponLoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStringId is a string resource id, not literal text.
     */
    private void setLoadState(int defStringId, int visibility) {
        tv_footer.setText(defStringId);
        footer_progress.setVisibility(visibility);
    }

    @Override
    public void setFooterState(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        showFooterState();
    }

    @Override
    public void showFooterState() {
        if (canLoadMore) {
            setLoadState(R.string.x_cap_is_loading, VISIBLE);
            xTextView.setVisibility(GONE);
        } else {
            setLoadState(R.string.x_cap_no_more, GONE);
            xTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * The error argument is shown as a string resource id with the spinner hidden. The extra text
     * keeps its current visibility.
     */
    @Override
    public void setLoadError(int error) {
        setLoadState(error, GONE);
    }

    @Override
    public void initView() {
        inflate(getContext(), R.layout.ls_coupon_recyclerview_footer, this);
        xTextView= (XTextView) findViewById(R.id.tv_commit);
        tv_footer = (TextView)findViewById(R.id.tv_footer);
        footer_progress = (ProgressBar)findViewById(R.id.footer_progress);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        // Sends a null entry with the empty-click intent; nothing is sent while no listener is
        // set.
        xTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null)
                    mListener.onSelectionChanged(null,true,new EntryIntent("LS.ACTION_EMPTY_CLICK"));
            }
        });
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.mListener=listener;
    }
}
