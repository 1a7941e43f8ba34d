/*
 * Empty-state view for coupon lists with a commit button that reports a tap to the
 * SelectionListener as a blank Entry with an LS.ACTION_EMPTY_CLICK intent; type 3 hides the
 * button.
 */
package com.solvino.market.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.market.user.R;
import com.platform.helper.EntryIntent;

/**
 * 无数据的时候需要显示的empty
 */
public class CouponEmptyView extends LinearLayout implements SelectionSource {
    public SelectionListener selectionListener;
    /**
     * Read only inside initView, so it takes effect only through the two-argument constructor;
     * changing it later does not update the button.
     */
    public int type;

    public CouponEmptyView(Context context) {
        super(context);
        initView();
    }

    public CouponEmptyView(Context context, int type) {
        super(context);
        // Set before initView so the button's visibility reflects it.
        this.type = type;
        initView();
    }

    public CouponEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CouponEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    public void initView() {
        // In a layout preview nothing is inflated and no listener is attached.
        if (isInEditMode())
            return;

        setOrientation(LinearLayout.VERTICAL);

        inflate(getContext(), R.layout.ls_coupon_empty_default, this);
        if (type == 3) {
            findViewById(R.id.tv_commit).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_commit).setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the button is hidden, and it does nothing until
        // setSelectionListener is called.
        findViewById(R.id.tv_commit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(new Entry(), true,
                            new EntryIntent("LS.ACTION_EMPTY_CLICK"));
                }
            }
        });
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }
}
