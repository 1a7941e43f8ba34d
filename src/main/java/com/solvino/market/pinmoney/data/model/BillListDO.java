/*
 * One page of bill transactions together with the bill header. transTypeMap pairs each transType
 * key with its description, and items holds the BillItemDO rows.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;
import java.util.Map;

public class BillListDO extends Entry {

	public String billAmount;
	//账单金额
	public String  billDate;
	//账单日期
	public String  billNum;
	//出账期
	public Map<String, String> transTypeMap;//map<key,desc> transType
	public boolean hasNextPage;
	public String transType;//交易类型

	public ArrayList<BillItemDO> items;
}
