/*
 * Describes one shop in the nearby-shop list.
 */
package com.solvino.market.location.data.data;

import com.lanmevio.entry.data.Entry;

import java.util.List;

/**
 * 门店详情
 */
public class ShopBean extends Entry {

    /**
     * Coordinates are kept as strings, while the money amounts below are doubles.
     */
    public int shopId;
    public String mchId;
    /**
     * 门店地址中文
     */
    public String shopAddress;
    /**
     * Status is numeric, while statusTitle carries the display text for it.
     */
    public double status;
    public String shopName;
    public String latitude;
    public String longitude;
    /**
     * 起送金额
     */
    public double numStartAmount;
    /**
     * 运费
     */
    public double freight;
    /**
     * 营业开始时间
     */
    public String saleStartTime;
    /**
     * 营业结束时间
     */
    public String saleEndTime;
    /**
     * 满xx包邮
     */
    public double needAmount;
    /**
     * 状态
     */
    public String statusTitle;
    /**
     * 电话
     */
    public String phone;

    /**
     * The element type is unknown, so readers must cast each feature themselves.
     */
    public List<?> features;
}
