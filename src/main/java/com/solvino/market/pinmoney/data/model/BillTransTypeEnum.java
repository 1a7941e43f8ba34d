/*
 * Pairs each bill transaction code with a Chinese display label.
 */
package com.solvino.market.pinmoney.data.model;

public enum  BillTransTypeEnum {

    PAY("pay", "消费"),
    LOANFEE("loanfee", "利息"),
    DEPOSIT("deposit", "还款"),
    REFUND("refund", "退款"),
    REPAY_REFUND("repay_refund", "渠道退款"),
    CARRY_OVER("carry_over", "上月结转"),
    DEDUCT("deduct","自动还款"),
    STAGE_PAY("stagePay", "分期消费"),
    STAGE_REFUND("stageRefund", "分期退款");


    /**
     * Parameters run code first, then label: PAY("pay", "消费") sets code "pay" and type "消费". The
     * codes mix snake_case and camelCase ("stagePay"), so they must be matched exactly.
     */
    BillTransTypeEnum(String code, String type) {
        this.type = type;
        this.code = code;
    }

    public String type;
    public String code;
}
