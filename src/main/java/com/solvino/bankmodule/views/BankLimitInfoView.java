/*
 * Renders one bank row in a selectable list, with icon, name, limit text and a check mark when the
 * bank is flagged as selected. populate stores the bank and draws it. A click anywhere on the row
 * then reports that stored bank to the selection listener with the list-item action. Until both a
 * listener and a non-null bank are set, clicks do nothing.
 */
package com.solvino.bankmodule.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.ViewUtil;
import com.solvino.bankmodule.R;
import com.solvino.bankmodule.data.model.BankInfoDO;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.platform.helper.EntryIntent;

/**
 * 银行限额item组合
 */
public class BankLimitInfoView extends RelativeLayout implements Populator<BankInfoDO>, SelectionSource<BankInfoDO> {

    @BindView(R.id.iv_bank_icon)
    public ImageView bankIcon;
    @BindView(R.id.tv_bank_name)
    public TextView bankName;
    @BindView(R.id.tv_bank_limit)
    public TextView tv_bankLimit;
    @BindView(R.id.iv_selected)
    public ImageView ivSelect;
    private SelectionListener selectionListener;
    private BankInfoDO bankInfoDO;

    public BankLimitInfoView(Context context) {
        super(context);
        initView();
    }


    public BankLimitInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BankLimitInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void initView() {
        inflate(getContext(), R.layout.ls_bankmodule_view_limitbankitem, this);
        ButterKnife.bind(this);
        // The handler reads the fields at click time, so it works whether populate or
        // setSelectionListener is called first.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null && bankInfoDO != null){
                    selectionListener.onSelectionChanged(bankInfoDO,true,new EntryIntent("LS.ACTION_LIST_ITEM"));
                }
            }
        });
    }


    @Override
    public void populate(BankInfoDO bankInfoDO) {
        // A null bank is ignored, leaving the previous bank both on screen and as the click
        // payload.
        if (bankInfoDO != null) {
            setData(bankInfoDO);
            this.bankInfoDO = bankInfoDO;
        }
    }

    /**
     * Called directly, this draws the bank without storing it, so clicks keep reporting whichever
     * bank populate last stored.
     */
    public void setData(BankInfoDO bido) {
        GlideUtil.show(getContext(), bankIcon, bido.bankIcon);
        ViewUtil.setText(bankName, bido.bankName);
        ViewUtil.setText(tv_bankLimit, bido.bankDesc);
        ivSelect.setVisibility(bido.select ? VISIBLE : GONE);
    }

    @Override
    public void setSelectionListener(SelectionListener<BankInfoDO> selectionListener) {
        this.selectionListener = selectionListener;
    }
}
