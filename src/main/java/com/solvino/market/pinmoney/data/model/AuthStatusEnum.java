/*
 * Pairs each third-party authentication status with its integer code, read back through getCode.
 */
package com.solvino.market.pinmoney.data.model;

/**
 * @描述: 三方认证项的认证状态，对应 GrandCreditResultDO.InitDO.ThirdsProjectsBean.status
 */
public enum AuthStatusEnum {
    INIT(0),        //未认证
    SUCCESS(1),     //已认证
    WAITING(2),     //认证中
    FAIL(3);        //认证失败

    private int code;

    AuthStatusEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
