/*
 * Holds a single voucher code in an Entry data object.
 */
package com.solvino.market.thirdpartlib.data;

import com.lanmevio.entry.data.Entry;

public class VoucherCodeDO extends Entry {
    public String voucherCode;
}
