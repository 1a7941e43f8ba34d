/*
 * Subclass of SpringScrollView that adds no behavior. Its three constructors pass their arguments
 * straight to the matching superclass constructors, so it can be created in code or inflated from
 * a layout.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.util.AttributeSet;

import com.solvino.lingsirmarket.views.SpringScrollView;

public class GBGScrollView extends SpringScrollView {
    public GBGScrollView(Context context) {
        super(context);
    }

    public GBGScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GBGScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
