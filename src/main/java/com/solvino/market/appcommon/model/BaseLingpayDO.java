/*
 * Credit account data for a user, with money held twice: as long counts of fen for arithmetic and
 * as preformatted yuan strings for display. Freeze, credit state, trial days left and eligibility
 * flags sit beside the amounts.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

public class BaseLingpayDO extends Entry {
    public boolean forbid = false;    //是否冻结状态
    /**
     * 当前的授信状态
     */
    public int creditState = 0;

    public long balanceAmount = 0; // 余额,实时值，以分为单位
    public long creditAmount = 0; // 授信额度，以分为单位
    public long feeAmount = 0; // 费用，以分为单位
    public String strFeeAmount = ""; // 费用，前端展示，以元为单位
    public long repaymentAmount = 0;  //还款金额，以分为单位
    public String strRepaymentAmount = ""; //还款金额,前端展示，以元为单位

    public String billDate = ""; //周期
    public String leftStr = ""; //前端展示的内容
    public String rightStr = ""; //前端展示余额
    public String strBalanceAmount = ""; //可用额度，前端展示，以元为单位
    public int surplus = 0; //试用剩余天数

    public boolean canQuota = false;   //是否符合资格申请授信
}
