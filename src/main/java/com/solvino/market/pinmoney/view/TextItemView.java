/*
 * Inflates a single-text item layout into itself and binds its tv_title view to the public
 * textView field through ButterKnife; it implements Populator for BillItemDO items.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.selection.Populator;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.BillItemDO;

public class TextItemView extends RelativeLayout implements Populator<BillItemDO>{

    @BindView(R.id.tv_title)
    public TextView textView;

    public TextItemView(Context context) {
        super(context);
        initView();
    }

    public TextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        // The layout must be inflated before ButterKnife.bind, whose lookup of tv_title would
        // otherwise fail.
        inflate(getContext(), R.layout.ls_pinmoney_view_text_item, this);
        ButterKnife.bind(this);

    }

    @Override
    public void populate(BillItemDO billListData) {

    }

}
