/*
 * Describes one category node; children holds its subcategories, so nodes form a tree of any
 * depth.
 */
package com.solvino.market.trade.model;

import java.util.List;

public class ChildCat {
    public String catId;
    public String catName;
    public String iconUrl;
    public List<ChildCat> children;
}
