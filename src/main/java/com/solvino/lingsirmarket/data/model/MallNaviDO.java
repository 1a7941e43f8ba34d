/*
 * One navigation entry: picture URL, title, description, jump URL, picture size and sort order.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

public class MallNaviDO extends Entry {
    public String picUrl;
    public String title;
    public String desc;
    public String jumpUrl;
    public int width;
    public int height;
    public int orderNum;
}
