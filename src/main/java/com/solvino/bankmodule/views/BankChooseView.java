/*
 * Shows a bank-selection row. Before a choice it shows a prompt label and select text; once a bank
 * is shown it hides those and shows the bank's icon and name. setType must be called before
 * showSelectedBank, because the type decides whether the description line appears: BANK_AUTO_REPAY
 * shows it and any other value hides it. isSelectBank reports whether a bank has been shown since
 * the view was created.
 */
package com.solvino.bankmodule.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.util.ViewUtil;
import com.solvino.bankmodule.R;
import com.solvino.bankmodule.data.model.BankInfoDO;
import com.solvino.market.appcommon.utils.GlideUtil;

/**
 * 自定义选择银行条目view
 */
public class BankChooseView extends RelativeLayout {

    @BindView(R.id.label1)
    public TextView tvlabel;
    @BindView(R.id.tv_select)
    public TextView tvselect;
    @BindView(R.id.tv_bankname)
    public TextView tvBankName;
    @BindView(R.id.tv_banktips)
    public TextView tv_banktips;
    @BindView(R.id.iv_bank)
    public ImageView ivBankIcon;
    @BindView(R.id.layout_bank)
    public LinearLayout layout_bank;
    /**
     * Set true by showSelectedBank and never reset, so once a bank is shown the view counts as
     * selected for its lifetime.
     */
    private boolean isSlectBank = false;
    public static int BANK_AUTO_REPAY = 1;
    public static int BANK_INDENTIFI = 2;
    /**
     * Defaults to 0, which matches neither constant, so without setType the description stays
     * hidden.
     */
    private int type;

    public BankChooseView(Context context) {
        super(context);
        initView();
    }


    public BankChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BankChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Inflates the layout into this view before binding, since binding looks up the child views by
     * id and they exist only after inflation.
     */
    public void initView() {
        inflate(getContext(), R.layout.ls_pinmoney_view_bankchoose, this);
        ButterKnife.bind(this);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void showSelectedBank(BankInfoDO bido) {
        isSlectBank = true;
        tvlabel.setVisibility(GONE);
        tvselect.setVisibility(GONE);
        tvBankName.setVisibility(VISIBLE);
        ivBankIcon.setVisibility(VISIBLE);
        layout_bank.setVisibility(VISIBLE);
        GlideUtil.show(getContext(), ivBankIcon, bido.bankIcon);
        ViewUtil.setText(tvBankName, bido.bankName);
        if (type == BANK_AUTO_REPAY) {
            ViewUtil.setText(tv_banktips, bido.bankDesc);
            tv_banktips.setVisibility(VISIBLE);
        } else {
            tv_banktips.setVisibility(GONE);
        }
    }


    public void showBankInfo(String bankIcon, String bankName, String bankDesc) {
        // All three strings must be non-empty. If any is missing, nothing changes and isSelectBank
        // keeps its old value.
        if (!TextUtils.isEmpty(bankIcon) && !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankDesc)) {
            BankInfoDO bido = new BankInfoDO(bankIcon, bankName, bankDesc);
            showSelectedBank(bido);
        }
    }


    public boolean isSelectBank() {
        return isSlectBank;
    }


}
