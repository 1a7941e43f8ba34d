/*
 * One entry of a selectable list, identified by code, with isSelected marking whether it is
 * chosen.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

/**
 * 选择列表中的一项
 */
public class SelectorItemDO extends Entry {
    public String code;
    public String name;
    public boolean isSelected;
}
