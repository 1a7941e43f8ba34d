/*
 * One row in a bank list. populate fills the icon, the name and a selected tick from a BankInfoDO
 * and keeps that object, and a click on the row hands the kept object to the selection listener.
 * The row reports clicks only after a listener has been set and a non-null item has been
 * populated; before that, clicks do nothing.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.BankInfoDO;
import com.platform.helper.EntryIntent;

public class BankInfoItemView extends RelativeLayout implements Populator<BankInfoDO>, SelectionSource<BankInfoDO> {

    @BindView(R.id.iv_bank_icon)
    public ImageView bankIcon;

    @BindView(R.id.tv_bank_name)
    public TextView bankName;

    @BindView(R.id.iv_selected)
    public ImageView ivSelect;


    /**
     * May stay null; the click handler checks it before use.
     */
    private SelectionListener selectionListener;

    private BankInfoDO bankInfoDO;

    public BankInfoItemView(Context context) {
        super(context);
        initView();
    }

    public BankInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BankInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.ls_pinmoney_view_bankitem, this);
        ButterKnife.bind(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks guard against clicks that arrive before setup. The item is reported
                // as selected (true) and tagged with the LS.ACTION_LIST_ITEM action.
                if (selectionListener != null && bankInfoDO != null) {
                    selectionListener.onSelectionChanged(bankInfoDO, true, new EntryIntent("LS.ACTION_LIST_ITEM"));
                }
            }
        });
    }

    @Override
    public void populate(BankInfoDO data) {
        // A null item leaves both the views and the kept item unchanged, so the row keeps showing
        // its previous data.
        if (data != null) {
            setData(data);
            bankInfoDO = data;
        }
    }

    /**
     * Not null-checked, and it does not update the item kept for clicks; only populate does both.
     */
    public void setData(BankInfoDO bido) {
        GlideUtil.show(getContext(), bankIcon, bido.bankIcon);
        TextViewUtil.setTextOrEmpty(bankName, bido.bankName);
        // The tick shows only when bido.select is true. Otherwise it is GONE, so it takes no
        // space.
        ivSelect.setVisibility(bido.select ? VISIBLE : GONE);
    }

    @Override
    public void setSelectionListener(SelectionListener<BankInfoDO> listener) {
        selectionListener = listener;
    }
}
