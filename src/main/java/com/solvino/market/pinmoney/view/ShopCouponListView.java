/*
 * A FlowLayout subclass that only passes context and attributes from its two constructors to
 * FlowLayout.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;

import com.platform.ui.widget.custom.FlowLayout;

public class ShopCouponListView extends FlowLayout {
    public ShopCouponListView(Context context) {
        super(context);
    }

    public ShopCouponListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
