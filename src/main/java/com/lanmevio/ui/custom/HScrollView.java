/*
 * A ScrollView that, after its own scroll handling, passes each scroll position change to one
 * optional listener, so other code can react to the new and previous offsets.
 */
package com.lanmevio.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class HScrollView extends ScrollView {

    private ScrollChangedListener scrollListener;

    public HScrollView(Context context) {
        super(context);
    }

    public HScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener the view scrolls exactly like a plain ScrollView; calling
        // setScrollChangedListener again replaces the previous listener.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setScrollChangedListener(ScrollChangedListener l) {
        this.scrollListener = l;
    }

    public static interface ScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

}
