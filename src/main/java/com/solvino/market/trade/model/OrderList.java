/*
 * Holds one page of mapped orders and whether another page follows.
 */
package com.solvino.market.trade.model;

import java.util.List;

public class OrderList {
    public List<OrderItem> orders;
    public boolean hasNextPage;
}
