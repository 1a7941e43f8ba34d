/*
 * Profile data for one user: identity, contact and display fields, plus the balance as both a
 * String and a long numBalance, and account flags.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

public class BaseUserDO extends Entry {
    // 用户信息相关
    
    public String userId;
    public String phone;
    public String accountNo;
    public String nickname;
    public String balance;
    public int couponNum;
    public long numBalance;
    public String imgUrl;
    public boolean hasSetPayPwd; //是否设置了支付密码
    public boolean bdWx;     //是否绑定了微信
    public boolean hasOpenLhq;   //是否开通了灵活用业务；
    public String realName;     //实名，为空时显示手机号
    public int userType;        //分期用户状态：3 已认证，2 试用，0 已注册
}
