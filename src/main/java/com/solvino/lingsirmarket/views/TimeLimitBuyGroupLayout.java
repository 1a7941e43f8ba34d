/*
 * Horizontally scrolling strip of group cells, one TimeLimitBuyGroupItemView per item, each half
 * the screen wide, inside a single horizontal LinearLayout. populate rebuilds the cells and marks
 * the one at mSelectedPosition as selected. setSelected moves the highlight and smooth-scrolls the
 * chosen cell to the left edge. Taps only report the cell index to the registered listener;
 * selection changes only through setSelected.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lanmevio.entry.selection.Populator;
import com.solvino.lingsirmarket.data.model.TimeLimitBuyInitDO;
import com.solvino.market.appcommon.utils.DeviceUtils;

public class TimeLimitBuyGroupLayout extends HorizontalScrollView implements View.OnClickListener, Populator<TimeLimitBuyInitDO> {

    /**
     * The single child HorizontalScrollView allows; every cell lives inside it.
     */
    private LinearLayout mLinearLayout;
    /**
     * Remembered so that cells built by a later populate start with the right one selected.
     */
    private int mSelectedPosition = 0;
    private OnTimeLimitBuyGroupClickListener mLimitBuyGroupClickListener;

    public TimeLimitBuyGroupLayout(Context context) {
        super(context);
        init();
    }

    public TimeLimitBuyGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeLimitBuyGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        mLinearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearLayout.setLayoutParams(params);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLinearLayout);
    }

    public void setSelected(int positon) {
        mSelectedPosition = positon;
        int size = mLinearLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = mLinearLayout.getChildAt(i);
            // An out-of-range position deselects every cell and scrolls nowhere, but it is still
            // stored.
            view.setSelected(i == positon);

            if (i == positon) {
                // Scrolls so the cell's left edge sits at the start; e.g. index 2 with 540px cells
                // scrolls to 1080.
                smoothScrollTo(view.getLeft(), 0);
            }
        }
    }

    public void setLimitBuyGroupClickListener(OnTimeLimitBuyGroupClickListener listener) {
        mLimitBuyGroupClickListener = listener;
    }

    @Override
    public void populate(TimeLimitBuyInitDO dataModule) {
        if (dataModule == null)  {
            return;
        }

        mLinearLayout.removeAllViews();
        // dataModule.items must be non-null; an empty list leaves the strip empty.
        for (int i = 0; i < dataModule.items.size(); i++) {
            mLinearLayout.addView(createItemView(dataModule.items.get(i), i));
        }
    }

    private View createItemView(TimeLimitBuyInitDO.TimeLimitBuyGroupDO dataModule, int i) {
        TimeLimitBuyGroupItemView view = new TimeLimitBuyGroupItemView(getContext());
        // Each cell is half the device width, so two cells fit on screen at once.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtils.deviceWidth() / 2, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        view.setSelected(i == mSelectedPosition);
        view.populate(dataModule);
        // The index stored as the tag is what onClick reports.
        view.setTag(i);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (mLimitBuyGroupClickListener != null) {
            // The cast relies on the Integer tag set in createItemView.
            mLimitBuyGroupClickListener.onClick((Integer) v.getTag());
        }
    }


    public interface OnTimeLimitBuyGroupClickListener {
        void onClick(int position);
    }
}
