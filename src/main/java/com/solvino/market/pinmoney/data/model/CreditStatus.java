/*
 * Maps each credit review outcome to a status string, from "-1" (not passed) through "2" (under
 * review).
 */
package com.solvino.market.pinmoney.data.model;

/**
 * @描述:授信审核状态
 */
public enum CreditStatus {
    UNACCEPT("-1"), //未通过
    FAIL("0"), //授信失败
    SUCCESS("1"), //授信成功
    WAITING("2");//审核中

    public String status;

    CreditStatus(String status) {
        this.status = status;
    }

}
