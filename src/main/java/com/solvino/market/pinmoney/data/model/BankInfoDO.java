/*
 * Holds one bank entry from the server. The select flag defaults to false until it is set.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

public class BankInfoDO extends Entry {

	public String id;
	public String bankName;
	public String bankCode;
	public String bankIcon;
	public String gmtCreate;
	public String gmtModified;
	public String orderNum;

	public boolean select;
}
