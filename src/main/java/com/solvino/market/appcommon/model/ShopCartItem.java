/*
 * One local cart row, keyed by itemId and shopId; order holds its ordertime.
 */
package com.solvino.market.appcommon.model;

import java.io.Serializable;

public class ShopCartItem implements Serializable {
    public String itemId;
    public String shopId;
    public int count;
    public boolean select = false;
    public boolean edit;
    public long order = 0;
}
