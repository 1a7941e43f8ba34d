/*
 * Start data for the invite activity: counts, amounts, the activity period and status, and share
 * content. Here numAmount is an int, while InvitationRewardItemDO holds it as a long.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.thirdpartlib.data.ShareDataDO;

public class InviteInitDataDO extends Entry {

	public String userId;           //用户ID
	public int num;
	public int numAmount;
	public String amount;
	public String activeStartDate;
	public String activeEndDate;
	public String activeCode;
	public String activeStatusTip; //活动状态提示
	public int activeStatus;  // 活动状态
	public ShareDataDO.AppShareBean share ;

}
