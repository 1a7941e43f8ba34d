/*
 * Describes one further group-buy product listed in the group-buy detail types, with its activity
 * settings, price text, headcount, limits and user status codes.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

public class MoreGrouponGoodsListBean extends Entry {
    public String thumbUrl;
    public String activeName;
    /**
     * activeId is an int here, matching GBGoodsDetailDTO.ActiveBean but not
     * GBDetailDTO.ActiveBean, where it is a String.
     */
    public int activeId;
    public int activeType;      //活动类型(0拼团)
    public String spuId;
    public String strRawPrice;  //商品原价
    public String strPrice;     //拼团最低价
    public int fightGroupPeople;//参团人数
    public int fightGroupShot;  //拼团次数
    public String appId;        //拼团appid
    public int status;          //1未开始、2拼团开始、3参团开始、4过期

    public int limitNum;        //最多购买x件
    public int limitStatus;     //1无限制、0限制购买
    public String startTime;    //拼团开始时间
    public String endTime;      //拼团结束时间
    public int huaKaUserStatus; //用户是否拥有华咔通（0未购买（不是华卡用户）、1已购买（是华卡用户）
    public int zeroBuyStatus;   //零元购（0不支持零元购、1已领取零元购、2未领取零元购）
    public int newUserStatus;   //用户是否是新人（0老用户、1新人）
}
