/*
 * A top-level shop category that adds its subcategories, id and icon to the shared selector item.
 */
package com.shop.lingsir.lingsirlife.data.model;

import com.solvino.market.appcommon.model.SelectorItemDO;

import java.util.List;

public class ShopClassDO extends SelectorItemDO{
    public List<SmallClassDO> smallClass;
    public int classId;
    public String icon;
    /**
     * Returns the last selected subcategory's name, or "" if none is selected or the list is null.
     */
    public String getSelectSubtext(){
        String currentStr = "";
        if(smallClass!=null) {
            for (SmallClassDO item : smallClass) {
                if (item.isSelected) {
                    currentStr = item.name;
                }
            }
        }
        return currentStr;
    }

}
