/*
 * Flowing grid of navigation tiles. populate hides the view for a null or empty list. Otherwise it
 * shows the view and setData builds one HomeNavigationItemView per entry, passing each the current
 * selection listener. setData copies the listener when each tile is created, and
 * setSelectionListener does not reach existing tiles. So the listener must be set before populate.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.solvino.market.R;
import com.solvino.market.appcommon.view.navigationview.NavigationDO;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.List;

public class HomeNavigationView extends FlowLayout implements Populator<List<NavigationDO>>,SelectionSource<Entry> {

    private SelectionListener listener;

    public HomeNavigationView(Context context) {
        super(context);
        initView();
    }

    public HomeNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void setData(List<NavigationDO> items){
        if (getChildCount() > 0)
        {
            removeAllViews();
        }

        for (int i = 0; i < items.size(); i++){
            HomeNavigationItemView itemView = new HomeNavigationItemView(getContext());
            itemView.populate(items.get(i));
            itemView.setSelectionListener(listener);
            addView(itemView);
        }
    }

    public void initView(){
        // Full width with wrapped height, large top and bottom padding, a white background, and
        // common vertical spacing between rows.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        int laige = getResources().getDimensionPixelSize(R.dimen.ls_padding_lager);
        setPadding(0,laige,0,laige);
        setBackgroundResource(R.color.white);
        setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.ls_padding_common));
    }

    @Override
    public void populate(List<NavigationDO> data) {
        if (data == null || data.isEmpty())
        {
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            setData(data);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.listener = listener;
    }
}
