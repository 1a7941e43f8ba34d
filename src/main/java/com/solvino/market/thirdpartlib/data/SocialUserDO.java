/*
 * The WeChat profile that WeixinUserInfoApi returns. LoginApi turns its fields into the login and
 * bind form.
 */
package com.solvino.market.thirdpartlib.data;

import com.lanmevio.entry.data.Entry;

public class SocialUserDO extends Entry {
    public String openid; //微信用户openId
    public String unionid; //weixin union id

    public String headimgurl; //微信头像

    public String province;
    public String country;

    public String sex;
    public String nickname;
    public String city;
}
