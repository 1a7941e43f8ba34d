package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

public class BillItemDO extends Entry {
	public String fundTile;
	//交易对象
	public String  fundDate;
	//交易日期
	public String  diretion;
	//方向
	public String  fundAmount;
	//交易金额
	public int  status;
	//状态
	public String serialNo;//流水号
	/**
	 * getItemList in OutCountDO overwrites this on each call.
	 */
	public String label;
	//标签
	public String transType;
}
