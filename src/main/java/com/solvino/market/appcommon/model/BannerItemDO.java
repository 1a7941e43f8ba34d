/*
 * Plain banner entry; choosing between the paired picture and link fields is left to its users.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

/**
 * 轮播图的一项
 */
public class BannerItemDO extends Entry {
    public String picUrl;       //图片地址
    public String mediaUrl;     //picUrl 为空时使用的图片地址
    public String jumpUrl;      //点击跳转链接
    public String linkedUrl;    //点击跳转链接（旧接口字段）
}
