/*
 * Reply to a pay code sync. payStatus selects the outcome, and orderItem and channels carry the
 * order and the available channels.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.thirdpartlib.data.PayChannelDO;
import com.platform.data.OrderItemDO;

import java.util.ArrayList;

/**
 *payStatus
 * 0：支付码获取成功
 * 1：支付成功
 * 2：需要第三方支付
 *
 */
public class PayQRCodeDO extends Entry {

	/**
	 * Stored as a double but compared for exact equality with 0, 1 and 2. Any other value, such as
	 * 3, makes all three checks return false.
	 */
	public double payStatus;
	public String payCode;
	public OrderItemDO orderItem;
	public ArrayList<PayChannelDO> channels;


	public boolean isGetPayCode(){
		return payStatus == 0;
	}

	public boolean isPaySuccess(){
		return payStatus == 1;
	}

	public boolean isNeedThirdPay(){
		return payStatus == 2;
	}

}
