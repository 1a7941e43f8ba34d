/*
 * Plain configured item: id, title, type, link and picture URLs, size, order, status and
 * timestamps. HomeTopDTO's banner column uses it for its items.
 */
package com.solvino.market.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * 轮播、活动等 模块集合对象类
 */
public class ShortcutItemDO extends Entry {

    public String columnCode;
    public long gmtCreate;
    public long gmtModified;
    public int height;
    public int id;
    public String itemId;
    public String itemTitle;
    public int itemType;
    public String linkedUrl;
    public int orderNum;
    public String picUrl;
    public int status;
    public int width;


}
