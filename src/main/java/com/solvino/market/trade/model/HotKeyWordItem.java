/*
 * Holds one brand entry for keyword suggestions, with an int hotFlag beside its id and name.
 */
package com.solvino.market.trade.model;

public class HotKeyWordItem {

    public String brandId;
    public String brandName;
    public int hotFlag;
}
