/*
 * The server's record of the user's linked WeChat account, fetched by WeixinApi.loadWxInfo and
 * checked by BindWechatPresenter.
 */
package com.solvino.market.thirdpartlib.data;

import com.lanmevio.entry.data.Entry;

public class UserWxInfoDO extends Entry {
    public String id;
    public String userId;
    public String nickname;
    public String sex;

    public String type;
    public String thirdId; //为空表示未绑定微信

    public String memo;

    public String headingurl;
    public String gmtCreate;
    public String gmtModified;

}
