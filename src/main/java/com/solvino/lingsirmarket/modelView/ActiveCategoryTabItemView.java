/*
 * A single tab in the activity category bar, showing a category's main and sub titles above an
 * underline. Two flags drive its look: isTop, the compact floating state, hides the sub title and
 * sets a 44dp height instead of 74dp, while select changes text size, underline and padding.
 * initView must find the child views before isOnTop runs, and select reads isTop, so isOnTop
 * should come first.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.ViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.utils.DeviceUtils;

public class ActiveCategoryTabItemView extends LinearLayout implements Populator<ActiveCategoryItemData> {

    public ActiveCategoryTabItemView(Context context) {
        super(context);
        initView();
    }

    public ActiveCategoryTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ActiveCategoryTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Stores the floating state before initView, so isOnTop applies it during construction; the
     * other constructors leave it false.
     */
    public ActiveCategoryTabItemView(Context context, boolean isTop) {
        super(context);
        this.isTop = isTop;
        initView();
    }

    private TextView mMainTitle;
    private TextView mSubTitle;
    private View mLine;
    private boolean isSelect;

    //当前悬浮还是扩展态
    private boolean isTop = false;


    /**
     * Inflates the layout into this view itself, then looks up the children; the lookups must come
     * before isOnTop, which touches mSubTitle.
     */
    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_active_tab_itemview, this);
        setOrientation(VERTICAL);

        mMainTitle = (TextView) findViewById(R.id.tv_main_title);
        mSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        mLine = findViewById(R.id.view_line);

        isOnTop(isTop);
    }

    @Override
    public void populate(ActiveCategoryItemData data) {
        // Null data leaves the current titles as they are.
        if (data != null) {
            setData(data);
        }
    }

    private void setData(ActiveCategoryItemData data) {
        ViewUtil.setText(mMainTitle, data.mainCategoryTitle);
        ViewUtil.setText(mSubTitle, data.subCategoryTitle);

    }

    /**
     * Applies the selected or unselected look. Padding example: an expanded tab gets 20dp top and
     * 10dp bottom when selected, 22dp and 10dp when not, so the taller 17 title fits in the same
     * height; a floating tab gets 7dp and 7dp selected, 8dp and 7dp unselected.
     */
    public void select(boolean isSelect) {

        this.isSelect = isSelect;
        mMainTitle.setSelected(isSelect);
        // TextView.setTextSize with a bare number uses sp.
        mMainTitle.setTextSize(isSelect?17:14);
        mSubTitle.setSelected(isSelect);
        // INVISIBLE rather than GONE keeps the line's space, so the tab's content height stays the
        // same in both states.
        mLine.setVisibility(isSelect ? VISIBLE : INVISIBLE);

        int topPadding = 0;
        int bottomPadding = 0;

        if (isSelect) {
            if (isTop) {
                topPadding = DeviceUtils.dp2px(7);
                bottomPadding = topPadding;
            } else {

                topPadding = DeviceUtils.dp2px(20);
                bottomPadding = DeviceUtils.dp2px(10);
            }
        } else {
            if (isTop) {
                topPadding = DeviceUtils.dp2px(8);
                bottomPadding = DeviceUtils.dp2px(7);
            } else {
                topPadding = DeviceUtils.dp2px(22);
                bottomPadding = DeviceUtils.dp2px(10);
            }
        }

        setPadding(0, topPadding, 0, bottomPadding);
    }


    public boolean getTabIsSelect() {
        return isSelect;
    }

    /**
     * Switches between floating and expanded layout. Existing layout params are reused so a
     * parent's settings such as weight survive and only the height changes; select's padding is
     * not re-applied here.
     */
    public void isOnTop(boolean isTop) {
        this.isTop = isTop;
        mSubTitle.setVisibility(isTop ? GONE : VISIBLE);
        int itemheight = isTop ?
                DeviceUtils.dp2px(44) : DeviceUtils.dp2px(74);


        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            // Before the tab has a parent there are no params, so a plain one is made to carry the
            // height; ActiveTabLayout reads that height when building its own params.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.height = itemheight;

        setLayoutParams(lp);

    }
}
