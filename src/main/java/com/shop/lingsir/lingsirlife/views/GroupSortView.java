/*
 * Draws a two-tab bar for classification and sort, each with a label and an arrow image, and
 * reports taps to one GroupSortClickListener. The arrow ImageView's selected flag is the only
 * record of whether a tab is open. setExpand writes that flag along with the label colour, and the
 * click handlers read it back. Opening one tab always closes the other. Callers usually call
 * initLabelText, then setClickListener, and can trigger taps from code with clickClassify and
 * clickOrderType.
 */
package com.shop.lingsir.lingsirlife.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.util.TextViewUtil;
import com.shop.lingsir.lingsirlife.R;

/**
 * @Description: 分类和排序view
 */
public class GroupSortView extends LinearLayout {

    private TextView mClassicTv, mSortTv;
    private ImageView mClassicArrowIv, mSortArrowIv;

    private GroupSortClickListener clickListener;

    public GroupSortView(Context context) {
        super(context);
        initView();
    }

    public GroupSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_classic_and_sort, this);
        mClassicTv = (TextView) findViewById(R.id.tv_classic_name);
        mSortTv = (TextView) findViewById(R.id.tv_sort_name);
        mClassicArrowIv = (ImageView) findViewById(R.id.iv_classic_arrow);
        mSortArrowIv = (ImageView) findViewById(R.id.iv_sort_arrow);

        // Flips the classification tab and closes the sort tab. The listener gets position 0 and
        // the state read after setExpand. For example, a closed tab tapped gives itemClick(0,
        // true), and tapping it again gives itemClick(0, false).
        findViewById(R.id.layout_classic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpand(!mClassicArrowIv.isSelected(), false);
                if (clickListener != null) {
                    clickListener.itemClick(0, mClassicArrowIv.isSelected());
                }

            }
        });
        // Same toggle for the sort tab, reported as position 1. The same setExpand call closes the
        // classification tab.
        findViewById(R.id.layout_sort).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpand(false, !mSortArrowIv.isSelected());
                if (clickListener != null) {
                    clickListener.itemClick(1, mSortArrowIv.isSelected());
                }
            }
        });
    }

    /**
     * performClick runs the same handler as a real tap, so it also toggles the state and notifies
     * the listener.
     */
    public void clickClassify() {
        findViewById(R.id.layout_classic).performClick();
    }

    public void clickOrderType() {
        findViewById(R.id.layout_sort).performClick();
    }

    /**
     * Sets both labels and closes both tabs, so no arrow stays selected from earlier.
     */
    public void initLabelText(String textClassic, String textSort) {
        setSortText(textClassic, textSort);
        setExpand(false, false);
    }

    public void setClickListener(GroupSortClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * An open tab gets the yellow text colour and a selected arrow; a closed tab gets the dark
     * colour and an unselected arrow. Every call sets both tabs.
     */
    public void setExpand(boolean classicExpand, boolean sortExpand) {
        if (classicExpand) {
            mClassicTv.setTextColor(getResources().getColor(R.color.ls_color_yellow));
        } else {
            mClassicTv.setTextColor(getResources().getColor(R.color.ls_font_color_dark));
        }
        mClassicArrowIv.setSelected(classicExpand);
        if (sortExpand) {
            mSortTv.setTextColor(getResources().getColor(R.color.ls_color_yellow));
        } else {
            mSortTv.setTextColor(getResources().getColor(R.color.ls_font_color_dark));
        }

        mSortArrowIv.setSelected(sortExpand);
    }

    public void setSortText(String textClassic, String textSort) {
        TextViewUtil.setTextOrEmpty(mClassicTv, textClassic);
        TextViewUtil.setTextOrEmpty(mSortTv, textSort);
    }


    public interface GroupSortClickListener {
        /**
         * position is 0 for classification and 1 for sort; isOpen is the tab's state after the
         * tap.
         */
        void itemClick(int position, boolean isOpen);
    }

}
