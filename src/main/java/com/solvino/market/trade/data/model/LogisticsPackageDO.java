/*
 * Holds one parcel as read-only data. Every field has a getter but no setter or constructor, so
 * its values are set outside this class. Each getter returns null for a field that was never
 * filled, the goods list included.
 */
package com.solvino.market.trade.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.trade.model.OrderGoodItem;

import java.util.List;

/**
 * One parcel of an order: express company and number, its status text, an optional delivery tip
 * (text and picture) and the goods packed in it.
 */
public class LogisticsPackageDO extends Entry {

	private String expressName;
	private String expressNo;
	private String statusText;
	// 配送提示
	private String deliveryDetailDesc;
	/**
	 * This is the picture of the same delivery tip whose text is deliveryDetailDesc.
	 */
	private String deliveryDetailPictureUrl;
	// 包裹内的商品
	private List<OrderGoodItem> skuInfoList;

	public String getExpressName() {
		return expressName;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public String getStatusText() {
		return statusText;
	}

	public String getDeliveryDetailDesc() {
		return deliveryDetailDesc;
	}

	public String getDeliveryDetailPictureUrl() {
		return deliveryDetailPictureUrl;
	}

	public List<OrderGoodItem> getSkuInfoList() {
		return skuInfoList;
	}
}
