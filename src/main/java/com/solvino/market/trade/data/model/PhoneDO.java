/*
 * Wraps a single phone number string as an Entry.
 */
package com.solvino.market.trade.data.model;

import com.lanmevio.entry.data.Entry;

public class PhoneDO extends Entry {
    public String phone;
}
