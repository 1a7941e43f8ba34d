/*
 * Pairs a phone number with an int status that defaults to 0.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

public class InvitationContactInitItemDO extends Entry {


	public int status = 0;
	public String phone ;//手机号
}
