/*
 * Int codes 0, 1 and 2 stand for failed, succeeded and keep waiting, each with its Chinese
 * message.
 */
package com.solvino.market.pinmoney.data.model;

public enum YYSCheckStatus {
    FAIL(0, "请求失败"),
    SUCCESS(1, "成功"),
    WAITING(2, "继续等待");

    public int status;
    public String content;

    YYSCheckStatus(int status, String content) {
        this.status = status;
        this.content = content;
    }

}
