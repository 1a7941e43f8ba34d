/*
 * Holds an order ID and a group-buy ID as strings.
 */
package com.solvino.market.trade.data.model;

import com.lanmevio.entry.data.Entry;

public class OrderSubmitDO extends Entry{
	/**
	 * orderId : 服务订单ID
	 * grouponId;拼团ID
	 */
	public String orderId;
	public String grouponId;

}
