/*
 * Shows one category tab in the home tab bar: the category name comes from populate, and the
 * indicator under it is shown or hidden only by selectTab, which the caller must invoke
 * separately.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.HomeMallCategoryDO;

public class HomeTabItemView extends ConstraintLayout implements Populator<HomeMallCategoryDO.CategoriesBean> {

    private TextView mTitle;
    private View mView;

    public HomeTabItemView(Context context) {
        super(context);
        initView();
    }

    public HomeTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_home_tabitem, this);
        mTitle = (TextView) findViewById(R.id.tv_tab_title);
        mView = findViewById(R.id.v_tab);
    }

    /**
     * INVISIBLE rather than GONE keeps the indicator's layout space, so the tab keeps its size
     * when the selection changes.
     */
    public void selectTab(boolean isSelect) {
        mView.setVisibility(isSelect ? VISIBLE : INVISIBLE);
    }

    @Override
    public void populate(HomeMallCategoryDO.CategoriesBean entry) {
        // Null entries are ignored and the previous title stays.
        if (entry != null) {
            setData(entry);
        }
    }

    private void setData(HomeMallCategoryDO.CategoriesBean entry) {
        TextViewUtil.setTextOrEmpty(mTitle, entry.categoryName);
    }
}
