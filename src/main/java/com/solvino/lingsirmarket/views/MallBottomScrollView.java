/*
 * Adds no behaviour of its own to ScrollView; each of the three standard constructors just
 * forwards to the superclass.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MallBottomScrollView extends ScrollView {
    public MallBottomScrollView(Context context) {
        super(context);
    }

    public MallBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MallBottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
