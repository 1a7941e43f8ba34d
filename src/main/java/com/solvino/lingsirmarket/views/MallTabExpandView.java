/*
 * Abstract panel listing tab groups as equal-width selectable labels in a flow layout above an
 * outside area. populate stores the list and draws it, while refresh redraws from that stored
 * list. A subclass can change selected flags and then call refresh. Tapping a label calls select
 * with its index; tapping the outside area calls outsideClick; subclasses define both.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallTabDO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class MallTabExpandView extends RelativeLayout implements Populator<List<MallTabDO>>{
    private FlowLayout flowLayout;
    private View outside;
    /**
     * Label cache indexed by position; entries are created on demand and reused across redraws.
     */
    private ArrayList<TextView> textViews = new ArrayList<>();

    private int itemWidth;
    private int itemHeight;
    //维护这个数据
    private List<MallTabDO> mallTabDOs;

    public MallTabExpandView(Context context) {
        super(context);
        initView();
    }

    public MallTabExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallTabExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Receives the tapped label's position in the list last drawn.
     */
    public abstract void select(int index);

    public abstract void outsideClick();

    /**
     * Each index is created only once, so its size and click handler come from the first creation,
     * and the handler always reports that index.
     */
    private TextView getView(final int index){
        TextView textView;
        if (textViews.size() > index) {
            textView = textViews.get(index);
        } else {
            /**
             * 创建一个textView
             */
            textView = new TextView(getContext());
            textView.setBackgroundResource(R.drawable.ls_market_tab_select_bg);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth,itemHeight);
            textView.setLayoutParams(params);

            /**
             * 点击选中和回调事件
             */
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            textViews.add(textView);
        }

        return textView;
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_malltabexpand,this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flowLayout = (FlowLayout) findViewById(R.id.select_list);
        outside = findViewById(R.id.v_outside);
        // Four labels share the width left after 60dp; e.g. if dp2px(60) returns 180 on a
        // 1080-pixel-wide screen, each label is (1080-180)/4 = 225 pixels.
        itemWidth = (DeviceUtils.deviceWidth() - DeviceUtils.dp2px(60))/4;
        itemHeight = DeviceUtils.dp2px(30);
        flowLayout.setHorizontalSpacing(DeviceUtils.dp2px(10));
        flowLayout.setVerticalSpacing(DeviceUtils.dp2px(15));
        outside.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                outsideClick();
            }
        });
        // The empty listener makes the flow area clickable, so taps on its gaps are consumed there
        // instead of reaching views behind it.
        flowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void populate(List<MallTabDO> datas) {
        if(datas != null){
        // Keeps the caller's list reference, so later changes to its selected flags appear on
        // refresh.
        this.mallTabDOs = datas;
        setData(datas);
        }
    }

    public void refresh(){
        if (mallTabDOs != null) {
            setData(mallTabDOs);
        }
    }

    public void setData(List<MallTabDO> datas){
        // Removing all labels detaches the cached views, so the same TextView instances can be
        // added again.
        flowLayout.removeAllViews();
        for(int i = 0 ;i <datas.size();i++){
            TextView textView = getView(i);
            MallTabDO mallTabDO = datas.get(i);
            TextViewUtil.setTextOrEmpty(textView,mallTabDO.groupName);
            textView.setSelected(mallTabDO.selected);
            flowLayout.addView(textView);
        }
    }
}
