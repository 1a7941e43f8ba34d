/*
 * Identity form entry holding ID card number, phone, real name, an untyped recommandId and an int
 * sourceId.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * @描述: 填写身份信息
 */
public class AuthNameInitDO extends Entry {

    public String idCardNo;
    public String phone;
    public String realName;
    public Object recommandId;
    public int sourceId;
}
