/*
 * Holds one bank's display and record fields for the bank picker; select marks the chosen bank,
 * which BankLimitInfoView shows as a check mark.
 */
package com.solvino.bankmodule.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * 选择发卡行信息封装
 */
public class BankInfoDO extends Entry {
    public String bankName;
    public String bankCode;
    public String bankIcon;
    public String bankDesc;
    public String gmtCreate;
    public String gmtModified;
    public String id;
    public boolean select;
    public String orderNum;

    public BankInfoDO() {
    }

    /**
     * Fills only the three display fields; BankChooseView.showBankInfo uses it to build a bank
     * from separate strings.
     */
    public BankInfoDO(String bankIcon, String bankName, String bankDesc) {
        this.bankIcon = bankIcon;
        this.bankName = bankName;
        this.bankDesc = bankDesc;
    }
}
