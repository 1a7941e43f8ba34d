/*
 * Describes one home mall tab: its id, name, type and selection state, card and credit data, a
 * search key and raw JsonElement module trees.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public class HomeMallTabDTO extends Entry {
    /**
     * tab id
     */
    public String tabId;
    /**
     * tab name
     */
    public String name;

    /**
     * tab type
     */
    public String tabType;

    public boolean selected;

    /**
     * 卡包开关
     */
    public boolean cardOnOff;

    /**
     * 信用分数据
     */
    public double  creditState;

    /**
     * creditStateDO carries the structured credit display, separate from the numeric creditState
     * value.
     */
    public CreditDO creditStateDO;


    /**
     * 配置信用分的URL
     */
    public String webUrl;

    public String defaultSearchKey;

    public ArrayList<JsonElement> modules;
    /**
     * CreditDO holds two jump links, jumpUrl and jumpH5Url, plus an int userState.
     */
    public static class CreditDO extends Entry {
        public String title;
        public boolean hasButton;
        public String subTitle;
        public String jumpUrl;
        public String jumpH5Url;
        public int userState;
        public String menuContent;
    }

}
