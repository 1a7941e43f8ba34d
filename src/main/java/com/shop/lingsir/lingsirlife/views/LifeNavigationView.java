/*
 * Lays out a list of NavigationDO entries as LifeNavigationItemView children inside a FlowLayout,
 * with a white background and vertical padding and spacing taken from a shared dimension. Item
 * views are kept in viewList across calls to populate. A later populate rebinds the existing views
 * by index and creates only the ones it lacks.
 */
package com.shop.lingsir.lingsirlife.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.view.navigationview.NavigationDO;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 生活界面导航栏集合
 */
public class LifeNavigationView extends FlowLayout implements Populator<List<NavigationDO>>, SelectionSource<Entry> {
    private SelectionListener listener;
    /**
     * Item views cached by position. It only grows, so views past the current list length stay
     * cached but detached.
     */
    private List<View> viewList = new ArrayList<View>();

    public LifeNavigationView(Context context) {
        super(context);
        initView();
    }

    public LifeNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Example: populating with 5 entries creates 5 views. Populating again with 3 clears the
     * children and re-adds cached views 0 to 2 with the new data. The listener is handed to each
     * child here, so a listener set after populate reaches the children only on the next populate.
     */
    private void setData(List<NavigationDO> list) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        LifeNavigationItemView child;
        for (int i = 0; i < list.size(); i++) {
            if (viewList.size() > i && viewList.get(i) != null) {
                child = (LifeNavigationItemView) viewList.get(i);
            } else {
                child = new LifeNavigationItemView(getContext());
                viewList.add(i, child);
            }
            child.populate(list.get(i));
            child.setSelectionListener(listener);
            addView(child);
        }
    }

    public void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = getResources().getDimensionPixelSize(R.dimen.ls_padding_common);
        setPadding(0, padding, 0, padding);
        setBackgroundResource(R.color.ls_white);
        setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.ls_padding_common));
    }

    @Override
    public void populate(List<NavigationDO> entry) {
        // A null or empty list is ignored, and the current items stay on screen.
        if (entry != null && !entry.isEmpty()) {
            setData(entry);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.listener = listener;
    }
}
