/*
 * Describes one product service entry as a name, value text and display order.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

public class ServicesListBean extends Entry {
    public String name;
    public String value;
    public int viewOrder;
}
