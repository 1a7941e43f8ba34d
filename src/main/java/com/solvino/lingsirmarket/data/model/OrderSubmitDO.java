/*
 * Holds only the ID of a submitted order.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

public class OrderSubmitDO extends Entry {
    public String orderId;
}
