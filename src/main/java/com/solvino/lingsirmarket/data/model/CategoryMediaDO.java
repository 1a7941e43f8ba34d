/*
 * Describes one advertising media item under a category, with timestamps as long values, a numeric
 * groupCode (unlike the String codes in CategoryGroupDO) and pixel width and height.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * 分类下面广告信息
 */
public class CategoryMediaDO extends Entry {
    public int id;
    public long gmtCreate;
    public long gmtModified;
    public int  status;
    public int  orderNum;           //排序
    public int  groupCode;       //类型组码
    public int  mediaType;          //媒体类型
    public String mediaUrl;         //媒体链接
    public String jumpUrl;          //跳转链接
    public int width;               //图片的宽度
    public int height;              //图片的高度
}
