/*
 * Displays one trade row: each constructor inflates the row layout into this RelativeLayout and
 * caches four text views. populate, the generic Populator entry point, ignores null and casts the
 * Entry to a trade item before handing it to setData, which fills title, time, status and price.
 * Any Entry that is not a TradeListDTO.ItemsBean makes the cast throw ClassCastException.
 */
package com.solvino.market.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.user.R;
import com.solvino.market.user.data.model.TradeListDTO;

public class TradeListItemView extends RelativeLayout implements Populator<Entry> {
    public TextView tradeTitle;
    public TextView tradeTime;
    public TextView tradePrice;
    public TextView tradeStatus;

    public TradeListItemView(Context context) {
        super(context);
        initView();
    }

    public TradeListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TradeListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as root attaches the layout's children here, so the findViewById calls
     * below can find them. This must run before setData, or the fields are still null.
     */
    public void initView() {
        inflate(getContext(), R.layout.ls_view_tradelist_item, this);
        tradeTitle = findViewById(R.id.trade_title);
        tradeTime = findViewById(R.id.trade_time);
        tradePrice = findViewById(R.id.trade_price);
        tradeStatus = findViewById(R.id.trade_status);
    }

    @Override
    public void populate(Entry data) {
        if (data == null) return;
        setData((TradeListDTO.ItemsBean) data);
    }

    /**
     * Only populate guards against null, so a direct caller must pass a non-null item.
     */
    public void setData(TradeListDTO.ItemsBean data) {
        TextViewUtil.setTextOrEmpty(tradeTitle, data.tradeName);
        TextViewUtil.setTextOrEmpty(tradeTime, data.tradeTime);
        TextViewUtil.setTextOrEmpty(tradeStatus, data.status);
        // Unlike the other three fields, the price text is not copied but derived from two item
        // fields, amount and direction.
        TextViewUtil.setTextOrEmpty(tradePrice, StringUtil.tradePriceString(data.amount, data.direction, getContext()));
    }
}
