/*
 * Plain entry; the amount is kept as a string and not parsed here.
 */
package com.platform.data;

import com.lanmevio.entry.data.Entry;

/**
 * An order to pay: its id and amount.
 */
public class OrderItemDO extends Entry {
    public String orderId;
    public String amount;
}
