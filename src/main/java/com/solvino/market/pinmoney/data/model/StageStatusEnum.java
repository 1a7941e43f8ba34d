/*
 * Maps each instalment stage status code to a Chinese label.
 */
package com.solvino.market.pinmoney.data.model;

public enum StageStatusEnum {
    UNPAY("unpay", "未还款"),   	//未还款,
    REPAYING("repaying", "还款中"),	//还款中,
    REFUND("refund", "退款"),	    //退款
    REPAID("repaid", "已还清");	    //已还清

    public String msg;
    public String status;



    /**
     * The code comes first: UNPAY("unpay", "未还款") sets status to "unpay" and msg to "未还款".
     */
    private StageStatusEnum(String statuts, String msg) {
        this.msg = msg;
        this.status = statuts;
    }
}
