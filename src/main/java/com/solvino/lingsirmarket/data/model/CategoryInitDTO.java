/*
 * Carries the category page payload: left-side categories, groups, media, a default search key and
 * module templates kept as raw JsonElement trees whose shape this class does not fix.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类数据返回
 */
public class CategoryInitDTO extends Entry {
    public ArrayList<CategoryLeftDO> category;
    public List<CategoryGroupDO>     group;
    public String        defaultSearchKey;
    public List<CategoryMediaDO>    media;
    public ArrayList<JsonElement> modules;      //模块模板
}
