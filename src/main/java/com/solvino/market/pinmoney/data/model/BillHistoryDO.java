/*
 * One page of bill history. items holds the entries, and hasNextPage, which defaults to false,
 * tells whether another page follows.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

public class BillHistoryDO extends Entry {

	public List<BillHistoryItem> items ;
	public boolean hasNextPage = false;

	public static class BillHistoryItem extends Entry{
		public String name = "";
		public String billDate = "";
		public String amount = "0.00";
	}

}
