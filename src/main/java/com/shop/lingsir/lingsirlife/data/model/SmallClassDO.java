/*
 * A subcategory under a shop category, adding an id and icon to the shared selector item.
 */
package com.shop.lingsir.lingsirlife.data.model;

import com.solvino.market.appcommon.model.SelectorItemDO;

public class SmallClassDO extends SelectorItemDO  {
    public int classId;
    public String icon;

}
