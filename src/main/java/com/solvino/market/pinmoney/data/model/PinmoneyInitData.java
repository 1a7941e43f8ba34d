/*
 * Credit account data returned by credit/acc2.do. The amounts are long values that default to 0,
 * so an unset amount reads as zero.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;

public class PinmoneyInitData extends Entry {

	public boolean forbid = false;
	public int creditState = 0;			      //额度状态
	public long balanceAmount = 0;			  //总额度
	public long creditAmount = 0;		      //可用余额
	public long repaymentAmount = 0;		  //应还金额
	public String billDate;
	public ArrayList<ADImageDO> adBanner;

}
