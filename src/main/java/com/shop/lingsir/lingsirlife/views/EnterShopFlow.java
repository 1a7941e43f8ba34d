/*
 * Flow layout for discount tags that measures its children into wrapped rows and then switches its
 * own layout height between wrap-content and a fixed 15 dp. setExpand stores the flag that the
 * next onMeasure reads, and DiscountListView sets it each time it adds a tag. The 15 dp height
 * equals one row of those tags, so in the collapsed state only the first row is visible.
 */
package com.shop.lingsir.lingsirlife.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvino.market.appcommon.utils.DeviceUtils;
import com.platform.ui.widget.custom.FlowLayout;

public class EnterShopFlow extends FlowLayout {

    private boolean fristMesure = true;
    private boolean isExpand;

    public EnterShopFlow(Context context) {
        super(context);
    }

    public EnterShopFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onLayout(boolean c, int l, int t, int r, int b) {
        super.onLayout(c, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available from the parent's spec; a row wraps once a child would pass this width
        // minus the right padding.
        int maxWidth = resolveSize(0, widthMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int currentRowWidth = paddingLeft;
        int currentRowMaxHeight = 0;
        int totalHeight = paddingTop;
        int totalContentWidth = paddingLeft;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Height is taken before the fit test, so a child that moves to the next row also
            // raises the height of the row it leaves.
            currentRowMaxHeight = Math.max(childHeight, currentRowMaxHeight);
            // Example with no padding, width 300, spacing 10 and children 120, 120 and 100 wide:
            // after two children the row width is 260, and 260 + 100 > 300 closes the row, so the
            // third child starts a second row that ends at width 110.
            if (currentRowWidth + childWidth + paddingRight > maxWidth) {
                totalHeight += currentRowMaxHeight + mVerticalSpacing;
                currentRowMaxHeight = 0;
                currentRowWidth = paddingLeft;
                // the same child is measured again at the start of the next row
                i--;
            } else {
                currentRowWidth += childWidth + mHorizontalSpacing;
                totalContentWidth += childWidth + mHorizontalSpacing;
            }
        }
        // The last row is never closed inside the loop, so its height is added here.
        totalHeight += currentRowMaxHeight;
        totalHeight += paddingBottom;
        // The measured width is the full available width, not the width the content uses.
        int width = resolveSize(maxWidth, widthMeasureSpec);
        int height = resolveSize(totalHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (isExpand) {
            // The parent must be a RelativeLayout for this cast to hold. Changing the layout
            // params here makes the new height take effect when the parent next lays this view
            // out.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            this.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
            params.height = DeviceUtils.dp2px(15);
            this.setLayoutParams(params);
        }
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

}
