/*
 * Describes a notice or headline column: a background image, layout fields and a list of notice
 * items whose itemTitle is the displayed text. HomeTopDTO holds one of these as App_Headlines.
 */
package com.solvino.market.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

public class NoticeDO extends Entry {

    public String headUrl;//这个是背景图
    public int orderNum;
    public String columnCode;
    public String columnTitle;
    public String columnType;
    public String jumpUrl;
    public int height;
    public int marginBottom;//图片底margin
    public int width;

    /**
     * Items keep the same field layout as ShortcutItemDO. The list stays null unless assigned.
     */
    public List<NoticeItemDO> items;


    public static class NoticeItemDO extends Entry{

        public String columnCode;
        public long gmtCreate;
        public long gmtModified;
        public int height;
        public int id;
        public String itemId;
        public String itemTitle;   //因为与其他config不同，这个itemTitle是用来做展示用的
        public int itemType;
        public String linkedUrl;
        public int orderNum;
        public String picUrl;
        public int status;
        public int width;

    }
}
