/*
 * Holds an in-store payment result: amounts as Strings, shop details, promotions as
 * title-and-amount pairs, and an ad banner of ADImageDO items.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

/**
 * 到店支付结果
 */
public class PayToShopResultDO extends Entry {

	public String statusTip;
	public String amount;
	public String orderId;
	public String promotionAmount;
	public String totalAmount;
	public String shopName;
	public String shopIcon;
	public String payChannelTip;
	public List<BalanceDO> promotions;

	public List<ADImageDO> adBanner;

	public static class BalanceDO extends Entry {
		public String promotionTitle;
		public String promotionAmount;
	}
}
