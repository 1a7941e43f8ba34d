/*
 * Start-up user state, with the login and card flags as booleans and the codes, phone and ids as
 * Strings.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

public class UserInitInfo extends Entry {

	public String voucherCode;
	public boolean hasLogin;
	public String recomm;
	public String accountNo;
	public String phone;
	public String userId;
	public String code;
	public boolean hasCreditCard;

}
