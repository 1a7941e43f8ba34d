/*
 * A plain LinearLayout with the usual three view constructors and a nested CoordinatorLayout
 * behavior.
 */
package com.solvino.market.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Description: 首页 headerlayout
 */
public class HomeHeaderLayout extends LinearLayout {
    public HomeHeaderLayout(Context context) {
        super(context);
    }

    public HomeHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both callbacks defer to CoordinatorLayout.Behavior, whose defaults return false, so the
     * child depends on no sibling and reports no change.
     */
    public class Behavior extends CoordinatorLayout.Behavior<View> {
        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return super.layoutDependsOn(parent, child, dependency);
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            return super.onDependentViewChanged(parent, child, dependency);
        }
    }
}
