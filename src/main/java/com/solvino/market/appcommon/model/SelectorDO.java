/*
 * Single-choice list of SelectorItemDO options: setSelect marks each option that equals the given
 * one and clears the rest, and getSelected returns the first marked option.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;

public class SelectorDO extends Entry {

    public ArrayList<SelectorItemDO> list;

    public SelectorDO(ArrayList<SelectorItemDO> list){
        this.list = list;
    }

    /**
     * 如果有选中,则返回选中,否则返回第一个
     */
    public SelectorItemDO getSelected() {
        for (SelectorItemDO item : list) {
            if (item.isSelected) {
                return item;
            }
        }

        // With nothing marked, the first option serves as the default; an empty list yields null.
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public void setSelect(SelectorItemDO selected) {
        for (SelectorItemDO item : list) {
            if (item.equals(selected)) {
                item.isSelected = true;
            } else {

                item.isSelected = false;

            }
        }
    }
}
