/*
 * Carries a card's auto-repay flag, card number and display text; BankWithHoldingView.setData
 * picks its layout from the flag and whether bindcardNo is empty.
 */
package com.solvino.bankmodule.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * 绑定银行管理还款
 */
public class BindBankInfoDO extends Entry {
    public boolean autoRepayment = false;
    public String bindcardNo = "";
    public String bankInfo = "";

    public BindBankInfoDO(boolean autoRepayment, String bindcardNo, String bankInfo) {
        this.autoRepayment = autoRepayment;
        this.bindcardNo = bindcardNo;
        this.bankInfo = bankInfo;
    }

}
