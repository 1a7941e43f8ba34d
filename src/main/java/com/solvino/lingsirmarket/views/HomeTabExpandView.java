/*
 * Shows an expanded overlay of mall tabs in a flow layout, each tab a quarter of the usable width.
 * Tapping a tab marks it selected in the model list given to populate and then calls the abstract
 * select. Tapping the outside area calls the abstract outsideClick. The flags are changed in
 * place, so the tab colours change only when refresh or setData runs again. Tab TextViews are
 * cached by position and reused on every render.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.HomeMallTabDTO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeTabExpandView extends RelativeLayout implements Populator<List<HomeMallTabDTO>> {

    private FlowLayout flowLayout;
    private List<HomeMallTabDTO> mallTabDOs;
    /**
     * A cache indexed by tab position that only grows; the entry at index i is always the view
     * made for position i.
     */
    private ArrayList<TextView> textViews = new ArrayList<>();
    private int itemWidth;//单个标签宽度
    private int itemHeight;//单个标签高度
    private View outside;

    public HomeTabExpandView(Context context) {
        super(context);
        initView();
    }

    public HomeTabExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeTabExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_malltabexpand, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flowLayout = (FlowLayout) findViewById(R.id.select_list);
        outside = findViewById(R.id.v_outside);
        // For example, at density 3 on a 1080 px screen, (1080 - 180) / 4 = 225 px per tab.
        itemWidth = (DeviceUtils.deviceWidth() - DeviceUtils.dp2px(60)) / 4;
        itemHeight = DeviceUtils.dp2px(30);

        flowLayout.setHorizontalSpacing(DeviceUtils.dp2px(10));
        flowLayout.setVerticalSpacing(DeviceUtils.dp2px(10));

        outside.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //收回
                outsideClick();
            }
        });

        //拦截点击，不传给外部区域
        flowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }



    @Override
    public void populate(List<HomeMallTabDTO> entry) {
        if (entry != null) {
            mallTabDOs = entry;
            setData(entry);
        }
    }

    public abstract void outsideClick();

    public abstract void select(int position);

    public void setData(List<HomeMallTabDTO> entry) {
        // Cached views must be detached before being added again, since addView throws
        // IllegalStateException for a child that already has a parent.
        if (flowLayout.getChildCount() > 0) {
            flowLayout.removeAllViews();
        }
        for (int i = 0; i < entry.size(); i++) {
            TextView childAt = getView(i);
            HomeMallTabDTO mallTabDO = entry.get(i);
            TextViewUtil.setTextOrEmpty(childAt, mallTabDO.name);
            //选择选中 或者不选中
            childAt.setSelected(mallTabDO.selected);
            // The selected flag drives both the background state and the text colour.
            childAt.setTextColor(ContextCompat.getColor(getContext(), mallTabDO.selected ? R.color.ls_font_color_3 : R.color.ls_font_color_6));
            flowLayout.addView(childAt);
        }
    }


    /**
     * Returns the cached view or creates one. Because setData asks for positions in order from 0,
     * textViews.size() equals position whenever a new view is made, which keeps the cache index
     * aligned. The click listener keeps the position given when the view was created.
     */
    private TextView getView(final int position) {
        if (textViews.size() > position) {
            return textViews.get(position);
        }
        final TextView textView = new TextView(getContext());

        textView.setBackgroundResource(R.drawable.ls_market_tab_select_bg);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LayoutParams(itemWidth, itemHeight));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are updated before select runs, so the subclass already sees the new
                // selection; the tabs are not redrawn here.
                updateSelect(position);
                select(position);
            }
        });

        textViews.add(textView);
        return textView;
    }

    /**
     * Sets selected to true for exactly the given index and to false for every other; an
     * out-of-range index clears all of them, and a null list does nothing.
     */
    public void updateSelect(int position) {
        if (mallTabDOs == null) {
            return;
        }
        for (int i = 0; i < mallTabDOs.size(); i++) {
            HomeMallTabDTO mallTabDO = mallTabDOs.get(i);
            mallTabDO.selected = (i==position);
        }
    }

    public void refresh() {
        if (mallTabDOs != null) {
            setData(mallTabDOs);
        }
    }
}
