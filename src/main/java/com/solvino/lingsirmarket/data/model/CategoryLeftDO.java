/*
 * Describes one left-side category entry together with the groups, media and raw JsonElement
 * module templates nested under it.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类左边数据DO
 */
public class CategoryLeftDO extends Entry {
    public String  categoryCode;    //分类code
    public String  categoryName;    //分类名称
    public String  categoryType;    //分类type
    public String  jumpUrl;         //跳转链接
    public String  picUrl;          //图片
    public int     level;
    public int     orderNum;        //排序
    public boolean selected;        //是否选中

    public List<CategoryGroupDO>    group;      //分组
    public List<CategoryMediaDO>    media;      //广告

    public ArrayList<JsonElement> modules;      //模块模板


}
