/*
 * Carries the outcome of a payment submission and, for WeChat payments, the signed parameters the
 * client needs to launch the payment.
 */
package com.solvino.market.thirdpartlib.data;

import com.lanmevio.entry.data.Entry;

public class PayData extends Entry {
    public boolean submitSucc;//提交成功

    public boolean paySucc;

    public String resultMsg;
    //以下字段为微信支付参数
    public String appId;
    public String mchId;
    public String sign;
    public String timestamp;
    public String payInfo;
    public String prepayid; //微信支付id
    public String noncestr;

    public String outTradeId; //交易id
}
