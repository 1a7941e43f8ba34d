package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class OutCountDO extends Entry {

	public String title; //标题
	public String  billDate;//账单日期
	public int accountNum;//已记账笔数

	public String accountAmount;//已记账金额
	public List<BillItemDO> accountList;//已记账列表
	public int noAccountNum;//未记账笔数
	public List<BillItemDO> noAccountList;//未记账列表
	
	/**
	 * Returns a new list that is never null. Unrecorded items come first, then recorded ones. The
	 * same item objects are shared with the source lists and their label is overwritten. Example:
	 * 3 unrecorded items each get "本月未记账共3笔(记账后计入账单)".
	 */
	public ArrayList<BillItemDO> getItemList(){
		ArrayList<BillItemDO> items = new ArrayList<>();

		if(noAccountList != null && !noAccountList.isEmpty()){
			//未记账
			String label = "本月未记账共"+noAccountList.size() + "笔(记账后计入账单)";
			for(BillItemDO item: noAccountList){
				item.label = label;
				items.add(item);
			}
		}

		if(accountList != null && !accountList.isEmpty()){
			//已记账
			String label = "本月已记账共"+accountList.size() + "笔";
			for(BillItemDO item: accountList){
				item.label = label;
				items.add(item);
			}
		}

		return items;
	}

	public boolean hasAccount(){
		// accountList is checked before accountAmount is parsed, so a null or non-numeric value
		// only throws when accountList is empty. "0.00" parses to 0 and then returns false.
		return (accountList != null && !accountList.isEmpty()) || Float.parseFloat(accountAmount) != 0;
	}
}
