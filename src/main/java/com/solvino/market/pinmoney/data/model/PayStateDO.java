package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

public class PayStateDO extends Entry {
	/**
	 * Package-private with no accessor, so code outside this package cannot read it.
	 */
	String payStatus;
}
