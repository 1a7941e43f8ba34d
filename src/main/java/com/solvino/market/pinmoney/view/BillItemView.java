/*
 * A row in the bill history list that shows one item's name and amount. populate keeps the item
 * and writes its text, and a click on the row then reports that kept item to the listener with the
 * LS.ACTION_LIST_ITEM intent. Clicks do nothing until both a non-null item and a listener are
 * present.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.BillHistoryDO;
import com.platform.helper.EntryIntent;

public class BillItemView extends RelativeLayout implements Populator<BillHistoryDO.BillHistoryItem>, SelectionSource {

    @BindView(R.id.tv_name)
    TextView nameTv;

    @BindView(R.id.tv_money)
    TextView moneyTv;

    /**
     * A raw SelectionListener, so any listener type is accepted and the item is passed to it
     * untyped.
     */
    private SelectionListener listener;
    private BillHistoryDO.BillHistoryItem data;

    public BillItemView(Context context) {
        super(context);
        initView();
    }

    public BillItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BillItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_pinmoney_bill_history_item, this);
        ButterKnife.bind(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener && null != data) {
                    listener.onSelectionChanged(data, true, new EntryIntent("LS.ACTION_LIST_ITEM"));
                }
            }
        });
    }

    /**
     * Stores the item before touching the views, so clicks report it even if setting the text
     * fails. Any exception from the two setText calls is printed and swallowed, which can leave
     * the row partly filled.
     */
    private void setData(BillHistoryDO.BillHistoryItem item) {
        this.data = item;
        try {
            nameTv.setText(item.name);
            moneyTv.setText(item.amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void populate(BillHistoryDO.BillHistoryItem o) {
        // A null item is skipped, and the previous item stays in place for clicks.
        if (null != o) {
            setData(o);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener selectionListener) {
        listener = selectionListener;
    }
}
