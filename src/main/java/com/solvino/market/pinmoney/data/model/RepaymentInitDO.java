/*
 * Reply of bill/repaymentInit.do: the amount due and the overdue fee as longs, plus the list of
 * pay channels.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.thirdpartlib.data.PayChannelDO;

import java.util.ArrayList;

public class RepaymentInitDO extends Entry {

	public long repaymentAmount;
	public long overdueFee;

	public ArrayList<PayChannelDO> payChannels;

}
