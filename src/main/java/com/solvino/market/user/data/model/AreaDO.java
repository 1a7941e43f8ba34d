/*
 * One choice in an area picker: its name and whether it is currently selected.
 */
package com.solvino.market.user.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * 区域选择项
 */
public class AreaDO extends Entry {

    public String name;//	区域名称
    public boolean selected;//	是否选中
}
