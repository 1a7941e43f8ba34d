/*
 * Summary of one bill, with every value kept as a String, including amounts, dates and the overdue
 * and payback flags. Callers must parse these before doing any arithmetic.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

public class BillBaseInfoDO extends Entry {

	public String billDate;
	public String billNum;
	public String canPayback;
	public String hasPayback;
	public String billId;
	public String isOverdue;
	public String lastPaybackDate;
	public String repaymentAmount;
	public String totalAmount;
	public String userId;
}
