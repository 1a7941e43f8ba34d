/*
 * Draws one row of the parent shop-class list: its name, a highlight when selected, and a line
 * marker. Taps are reported through a SelectionListener as a selection of the stored ShopClassDO,
 * with an EntryIntent for "LS.ACTION_LIST_ITEM". The entry's isSelected flag is read only in
 * populate, so the row's look changes only when it is populated again.
 */
package com.shop.lingsir.lingsirlife.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.model.SelectorItemDO;
import com.platform.helper.EntryIntent;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.data.model.ShopClassDO;

/**
 * @Desc: 生活列表的商品分类和子类
 */
public class ShopClassItemView extends RelativeLayout implements Populator<SelectorItemDO>, SelectionSource {

    private TextView shop_text;
    private ShopClassDO shopClassDO;
    private SelectionListener selectionListener;
    private View iconView;

    public ShopClassItemView(Context context) {
        super(context);
        initView();
    }

    public ShopClassItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShopClassItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_life_view_shopclassitem, this);
        shop_text = (TextView) findViewById(R.id.shop_class);
        iconView = findViewById(R.id.view_line);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is reported only when both a listener and populated data are present; taps
                // before that are dropped.
                if (selectionListener != null && shopClassDO != null) {
                    selectionListener.onSelectionChanged(shopClassDO, true, new EntryIntent("LS.ACTION_LIST_ITEM"));
                }
            }
        });
    }

    private void setData(SelectorItemDO selectorItemDO) {
        // Selected: yellow text, white background and the line marker shown. Not selected:
        // ls_font_color_6 text, transparent background and the marker gone.
        if (selectorItemDO.isSelected) {
            shop_text.setTextColor(getResources().getColor(R.color.ls_color_yellow));
            setBackgroundColor(getResources().getColor(R.color.ls_color_white));
            iconView.setVisibility(VISIBLE);
        } else {
            shop_text.setTextColor(getResources().getColor(R.color.ls_font_color_6));
            setBackgroundColor(Color.TRANSPARENT);
            iconView.setVisibility(GONE);
        }
        TextViewUtil.setTextOrEmpty(shop_text, selectorItemDO.name);
    }

    @Override
    public void populate(SelectorItemDO entry) {
        if (entry != null) {
            // The cast requires the entry to be a ShopClassDO; any other SelectorItemDO throws
            // ClassCastException. A null entry is ignored.
            this.shopClassDO = (ShopClassDO) entry;
            setData(entry);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }
}
