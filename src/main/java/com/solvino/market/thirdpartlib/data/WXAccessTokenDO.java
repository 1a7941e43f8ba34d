/*
 * WeChat's token reply. Its access_token and openid feed the profile request in WeixinApi.
 */
package com.solvino.market.thirdpartlib.data;

import com.lanmevio.entry.data.Entry;

public class WXAccessTokenDO extends Entry {
    public String access_token;
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
