/*
 * Holds the cancel reasons as a list of plain Strings.
 */
package com.solvino.market.trade.model;

import java.util.List;

public class OrderCancleReason {
    public List<String> reasons;
}
