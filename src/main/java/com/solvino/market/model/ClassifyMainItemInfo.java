/*
 * One top-level category with its id, name, icon URL and list of child categories.
 */
package com.solvino.market.model;

import com.solvino.market.trade.model.ChildCat;

import java.util.List;

public class ClassifyMainItemInfo {

    public String catId;
    public String catName;
    public String iconUrl;
    public List<ChildCat> children;

}
