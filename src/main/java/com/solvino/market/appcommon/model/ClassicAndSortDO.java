/*
 * Entry pairing two SelectorDO groups; either stays null when not filled.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

/**
 * 分类和排序两组选项
 */
public class ClassicAndSortDO extends Entry {
    public SelectorDO classicDo;    //分类
    public SelectorDO sortDo;       //排序
}
