/*
 * Bank card entry whose five bank fields are untyped Objects, while the holder's ID card, phone,
 * name and user id are Strings.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

public class BankCardIdenInitDO extends Entry {
    public Object bankCardNo;
    public Object bankCode;
    public Object bankDesc;
    public Object bankIcon;
    public Object bankName;
    public String idCardNo;
    public String phone;
    public String realName;
    public String userId;
}
