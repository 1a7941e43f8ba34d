package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

public class PayStateDO extends Entry {
	/**
	 * "0" processing, "1" success, "2" failure; payStatusTip tells why.
	 */
	public String payStatus;
	public String payStatusTip;
}
