/*
 * Holds one status bar entry: its label text and whether it is marked current.
 */
package com.solvino.market.trade.model;

public class OrderStatus {
    public String orderStatusStr;
    public boolean current;
}
