/*
 * A layout with a tappable background image and a container holding one selector display, which
 * shows a selectable list at one or two directory levels. setDirectoryLevel gets the matching
 * display from SelectorDisplayFactory and puts it in the container. populate stores the SelectorDO
 * and passes it to that display. The listener is kept here for background taps and also handed to
 * the display, so item picks and background taps reach the same listener.
 */
package com.solvino.market.appcommon.view.selector;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.model.SelectorDO;
import com.solvino.market.appcommon.model.SelectorItemDO;
import com.solvino.market.appcommon.view.selector.display.BaseSelectorDisplay;
import com.solvino.market.appcommon.view.selector.display.SelectorDisplayFactory;

import java.util.ArrayList;

public class SelectorGroupView extends RelativeLayout implements Populator<Entry>, SelectionSource<Entry> {
    public static int DIRECTORY_ONE = 1;
    public static int DIRECTORY_TWO = 2;
    /**
     * Sent as the "action" extra on a background tap, so the listener can tell a tap on the
     * background from an item pick.
     */
    public static String CLICK_BACKGROUND = "CLICK_BACKGROUND";
    private ImageView mBgIv;
    private LinearLayout mDataView;
    private SelectionListener mListener;

    private SelectorDO mSelectorDO;
    private BaseSelectorDisplay mSelectorDisplay;
    //selectorGroupView的目录级别，1：1级目录；2：2级目录
    public int mDirectoryLevel = DIRECTORY_ONE;

    public SelectorGroupView(Context context) {
        super(context);
        init();
    }

    public SelectorGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectorGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * mDataView must be found before setDirectoryLevel, because that call adds the level-one
     * display to it.
     */
    private void init() {
        inflate(getContext(), R.layout.ls_view_selector_group, this);
        mBgIv = (ImageView) findViewById(R.id.v_outside);
        mDataView = (LinearLayout) findViewById(R.id.select_list);
        setDirectoryLevel(mDirectoryLevel);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Index 1 is the second child from the inflated layout. Its height is capped at two thirds
        // of the available height: with a height of 900 the cap is 600, content measuring 750 gets
        // a fixed 600, and content measuring 400 keeps wrap content.
        View child;
        try {
            child = getChildAt(1);
        } catch (Exception e) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (child.getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        RelativeLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();

        // Resetting to WRAP_CONTENT and measuring again gives the content's own height, not a cap
        // left over from an earlier pass.
        if (params.height != LayoutParams.WRAP_CONTENT) {
            params.height = LayoutParams.WRAP_CONTENT;
            child.setLayoutParams(params);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        if (child.getMeasuredHeight() >= (2 * height / 3.0f)) {
            int h = (int) (2 * height / 3.0f);

            params = (RelativeLayout.LayoutParams) child.getLayoutParams();
            if (params.height != h) {
                params.height = h;
                child.setLayoutParams(params);
            }
        } else {
            params = (RelativeLayout.LayoutParams) child.getLayoutParams();
            if (params.height != LayoutParams.WRAP_CONTENT) {
                params.height = LayoutParams.WRAP_CONTENT;
                child.setLayoutParams(params);
            }
        }
        // The child is measured again so that the height just set takes effect before the parent
        // measures.
        measureChild(child, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void populate(Entry data) {
        // Anything that is not a SelectorDO, null included, throws.
        if (!(data instanceof SelectorDO)) {
            throw new RuntimeException("选择项的数据源需要是SelectorDO格式的！");
        }
        mSelectorDO = (SelectorDO) data;
        setData((SelectorDO) data);
    }


    /**
     * Each call replaces the click listener. A background tap reports the current mSelectorDO with
     * confirmed set to true.
     */
    protected void setBlurBg() {
        mBgIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    Intent data = new Intent();
                    data.putExtra("action", CLICK_BACKGROUND);
                    mListener.onSelectionChanged(mSelectorDO, true, data);
                }
            }
        });
    }

    protected void setData(SelectorDO data) {
        //设置背景模糊图片点击监听
        setBlurBg();
        if (mSelectorDisplay != null) {
            mSelectorDisplay.populate(data);
        }
    }

    /**
     * The level is checked before the factory is called, so the factory never returns null here.
     * Each call builds a new display, so the listener and data must be set again after changing
     * level.
     */
    public void setDirectoryLevel(int level) {
        if (level != DIRECTORY_ONE && level != DIRECTORY_TWO) {
            throw new RuntimeException("暂时不支持" + level + "个目录级别");
        }
        mDirectoryLevel = level;
        mSelectorDisplay = SelectorDisplayFactory.createSelectorDisplay(getContext(), mDirectoryLevel);
        mDataView.removeAllViewsInLayout();
        mDataView.addView(mSelectorDisplay);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
        mSelectorDisplay.setSelectionListener(listener);
    }

    public void showMainDirectoryList(ArrayList<SelectorItemDO> list) {
        if (mSelectorDisplay != null) {
            mSelectorDisplay.showMainDirectory(list);
        }
    }

    public void showSecondDirectoryList(ArrayList<SelectorItemDO> list) {
        // A second-level list is passed on only at level two.
        if (mDirectoryLevel == DIRECTORY_TWO && mSelectorDisplay != null) {
            mSelectorDisplay.showSecondDirectory(list);
        }
    }

}
