/*
 * An ExpandableListView that takes the height all its rows need, because it replaces the height
 * limit its parent passes in.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class IExpandableListView extends ExpandableListView {
    public IExpandableListView(Context context) {
        super(context);
    }

    public IExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // An AT_MOST spec with a very large size lets the list grow to fit its content; the size
        // is shifted right by two because a measure spec keeps its mode in the top two bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
