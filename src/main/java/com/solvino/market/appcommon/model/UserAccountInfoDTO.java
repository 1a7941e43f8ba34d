/*
 * Account data returned by login; the fields carry no logic, so what to do with an empty userId is
 * decided by the caller.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

/**
 * 登录返回的账户信息
 */
public class UserAccountInfoDTO extends Entry {
    public String userId;           //为空时需绑定手机号
    public String cell;             //手机号
    public boolean hasCreditCard;   //是否已开通额度
}
