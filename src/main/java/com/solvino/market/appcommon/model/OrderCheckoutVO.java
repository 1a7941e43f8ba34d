/*
 * Carries one item returned by the order check, so a price-change notice can show its old and new
 * price side by side; a specialPrice of 1990 stands for 19.90.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

/**
 * 下单校验返回的商品（价格变动提示用），金额单位为分
 */
public class OrderCheckoutVO extends Entry {
    public String thumbUrl;
    public String prodName;
    public String skuTitle;     //已选规格
    public int buyNum;
    public long specialPrice;   //现价
    public long lingPrice;      //原价
    public int status;          //1 涨价，其他为降价
}
