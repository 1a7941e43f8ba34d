/*
 * Layout-only view: each constructor inflates a fixed bottom-line layout into this RelativeLayout,
 * with no data binding or state.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.solvino.lingsirmarket.R;

public class BottomLineView extends RelativeLayout {
    public BottomLineView(Context context) {
        super(context);
        initView();
    }

    public BottomLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from every constructor, so the child layout exists whichever constructor the inflater
     * uses.
     */
    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_bottomline, this);
    }
}
