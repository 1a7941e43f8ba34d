/*
 * Data for the user's "mine" page: profile and credit data, card visibility, a credit card block
 * with its grant button, pending order counts, tips and an activity banner. Each nested type
 * extends Entry like the outer one, so each is its own model object inside the page data.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

/**
 * Every part stays null (false) until assigned.
 */
public class UserInfoIndexDO extends Entry{

    public BaseUserDO userBaseInfo;
    public BaseLingpayDO creditInfo;

    // 我的页面卡片（user.view.mine）：登录状态、灵活用卡片、订单数、活动卡片
    public boolean isLogin;//	是否登录
    public boolean cardOnOff;//	是否显示卡片
    public CreditCard creditCard;
    public OrderNumber orderNums;
    public Tips tips;
    public ActiveData activeData;

    public static class CreditCard extends Entry {
        /**
         * CreditCard has its own BaseUserDO and BaseLingpayDO fields, separate from the outer
         * userBaseInfo and creditInfo.
         */
        public BaseUserDO userBaseInfo;
        public BaseLingpayDO creditInfo;
        public GrantCreditInfo grantCreditInfo;
    }

    public static class GrantCreditInfo extends Entry {
        public int status;//	0、2 按钮可点，-1 不可点
        public String title;//	按钮文字
        public String remark;//	说明
    }

    public static class OrderNumber extends Entry {
        public int dfk;//	待付款
        public int dfh;//	待发货
        public int dsh;//	待收货
    }

    public static class Tips extends Entry {
        public String desc;
        public String maxAmount;//	最高额度
    }

    public static class ActiveData extends Entry {
        public String picUrl;
        public String title;
        public String desc;
        public String jumpUrl;
    }
}
