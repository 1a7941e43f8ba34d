/*
 * Lays out a wrapping grid of navigation entries on a white strip padded above and below. populate
 * hides the whole view for a null or empty list. Otherwise it rebuilds one MallnavigationItemView
 * per MallNaviDO, and each item routes its own taps.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallNaviDO;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.List;

public class MallNavigationView extends FlowLayout implements Populator<List<MallNaviDO>>,SelectionSource<Entry> {

    private SelectionListener<Entry> listener;

    public MallNavigationView(Context context) {
        super(context);
        initView();
    }

    public MallNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Old items are removed first, so each populate fully replaces the grid. Items are added in
     * list order, and each one sets its own width to a quarter of the device width.
     */
    private void setData(List<MallNaviDO> naviDOs) {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        for (int i = 0; i < naviDOs.size(); i++) {

            MallnavigationItemView view = new MallnavigationItemView(getContext());
            view.populate(naviDOs.get(i));
            addView(view);

        }
    }

    /**
     * Gives itself full-width, wrap-content params and the big padding above and below; only the
     * spacing between rows is set here.
     */
    public void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = getResources().getDimensionPixelSize(R.dimen.ls_padding_big);
        setPadding(0, padding, 0, padding);
        setBackgroundResource(R.color.ls_white);
        setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.ls_padding_common));
    }


    @Override
    public void populate(List<MallNaviDO> mallNaviDOs) {
        if (mallNaviDOs != null && !mallNaviDOs.isEmpty()) {
            setVisibility(VISIBLE);
            setData(mallNaviDOs);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> selectionListener) {
        listener = selectionListener;
    }
}
