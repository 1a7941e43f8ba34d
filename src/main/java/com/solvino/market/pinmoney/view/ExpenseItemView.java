/*
 * Row view for one bill entry: populate() stores a BillItemDO and writes its title, amount and
 * date into three Butter Knife–bound text views. The row's click handler is set once at
 * construction. It reports the stored item to the SelectionListener with an EntryIntent that
 * carries the action "LS.ACTION_LIST_ITEM", and it does nothing until both a listener and an item
 * are present.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.BillItemDO;
import com.platform.helper.EntryIntent;

public class ExpenseItemView  extends RelativeLayout implements Populator<BillItemDO> ,SelectionSource<Entry>{

    @BindView(R.id.tv_expense_title)
    public TextView title;
    @BindView(R.id.tv_expense_time)
    public TextView time;
    @BindView(R.id.tv_expense_money)
    public TextView money;

    BillItemDO billItemDO;
    SelectionListener selectionListener;
    public ExpenseItemView(Context context) {
        super(context);
        initView();
    }

    public ExpenseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExpenseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        inflate(getContext(), R.layout.ls_pinmoney_view_expense_item, this);
        // Binding must come after inflate, because it looks the views up among the children that
        // inflate just added.
        ButterKnife.bind(this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads billItemDO at click time, so it always reports the item from
                // the latest populate.
                if (selectionListener != null && billItemDO != null) {
                    selectionListener.onSelectionChanged(billItemDO, true, new EntryIntent("LS.ACTION_LIST_ITEM"));
                }
            }
        });
    }

    @Override
    public void populate(BillItemDO billItemDO) {
        // A null item is ignored, so the previous item stays on screen and is still the one clicks
        // report.
        if(billItemDO != null){
            this.billItemDO = billItemDO;
            setData(billItemDO);
        }
    }

    /**
     * Any caller other than populate must pass a non-null item, because its fields are read
     * without a check.
     */
    public void setData(BillItemDO bido){
        TextViewUtil.setTextOrEmpty(title, bido.fundTile);
        TextViewUtil.setTextOrEmpty(money, bido.fundAmount);
        TextViewUtil.setTextOrEmpty(time, bido.fundDate);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.selectionListener = listener;
    }
}
