/*
 * One page of the invitation log, plus the share data. Each item's status code corresponds to one
 * of the constants from FAIL_NOT_REGISTER to OK.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.thirdpartlib.data.ShareDataDO;

import java.util.List;

public class InvitationLogDO extends Entry {


	public int num;
	public boolean hasNextPage;
	public ShareDataDO.AppShareBean share ;
	public List<InvitationLogItemDO> items;


	public static class InvitationLogItemDO extends Entry {
		public String userId;     // 用户Id
		public String nickname = "";   // 昵称
		public String imgUrl = ""; // 头像地址
		public String phone = ""; // 手机号码
		/**
		 * The default of 0 equals FAIL_NOT_REGISTER, so an item whose status is never set reads as
		 * not registered.
		 */
		public int status = 0;   // 状态：0 未注册，1 未开通，2 未消费，3 成功
		public String statusTip = "";  // 状态提示
		public String thirdId = "";  // 三方Id
		public String inviteTime = "";  // 邀请时间
		public final static int FAIL_NOT_REGISTER = 0;  //失败 未注册
		public final static int FAIL_NOT_OPEN = 1;    //失败，未开通
		public final static int FAIL_NOT_CONSUME = 2;    //失败，未消费
		public final static int OK = 3;      //成功
	}
}
