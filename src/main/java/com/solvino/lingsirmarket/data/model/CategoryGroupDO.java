/*
 * Holds one group under a category: its code, name, sort number, an untyped description and the
 * categories it contains, each with its own link, picture and selection flag.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

/**
 * 分类下面分组信息
 */
public class CategoryGroupDO extends Entry {
    public String groupCode;
    public String groupName;
    public int    orderNum;   //排序
    public Object groupDesc;
    public List<CategoryBeanX> category;

    public static class CategoryBeanX extends Entry {
        public String categoryCode;
        public String categoryName;
        public String jumpUrl;      //跳转链接
        public int    level;
        public int    orderNum;     //排序
        public String picUrl;       //图片
        public boolean selected;    //是否选中
    }
}
