/*
 * One page of invitation rewards with the total amount as a String. Each item stores its amount
 * both as a String and as a long numAmount.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

public class InvitationRewardsDO extends Entry {



	public String amount ;   // 总额
	public boolean hasNextPage = false;
	public List<InvitationRewardItemDO> items;


	public static class InvitationRewardItemDO extends Entry {

		public String userId;     // 奖励来源用户ID
		public String nickName; // 奖励来源用户昵称
		public String amount; // 单个奖励金额
		public String createTime; // 奖励时间
		public long numAmount;

	}
}
