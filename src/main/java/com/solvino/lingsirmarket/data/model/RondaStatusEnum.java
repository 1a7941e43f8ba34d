/*
 * Maps group-buy status names to integer codes 0 to 3, read through getCode.
 */
package com.solvino.lingsirmarket.data.model;

public enum RondaStatusEnum {
    ING(0),         //拼团中
    SUCCESS(1),     //拼团成功
    FAIL(2),        //拼团失败
    OUTDATA(3);     //拼团已过期

    private int code;

    RondaStatusEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
