/*
 * Plain holder for cardholder identity, card, phone, user and bank fields, with no logic of its
 * own.
 */
package com.solvino.bankmodule.data.model;

import com.lanmevio.entry.data.Entry;

public class CardInitDO extends Entry {
    public String realName;
    public String idCardNo;
    public String bankCardNo;
    public String phone;
    public String userId;
    public String bankIcon;
    public String bankName;
    public String bankCode;
    public String bankDesc;
}
