/*
 * Lists order states, each with an integer code, a short title and a description. The static
 * helpers classify a raw status code. Several constants share codes (0, 1, 2, 3, 10), so the
 * helpers answer for a code rather than for a particular constant.
 */
package com.solvino.market.trade.data.model;

public enum OrderStatusEnum {

	STATUS_CANCEL(0, "已取消", "超时未支付取消"),
	STATUS_CREATE(1, "待支付", "等待买家付款"),
	STATUS_PAID(2, "已支付","支付成功"),
	STATUS_CANCEL_USER(3, "买家取消", "买家取消订单"),
	STATUS_TAKE(4, "已接单", "已接单等待配送"),
	STATUS_CANCEL_TIMEOUT(5, "超时取消", "接单超时订单取消"),
	STATUS_CANCEL_SELLER(6, "商家取消", "商家取消订单"),
	STATUS_TRANS(7, "配送中", "配送中"),
	STATUS_SEND_CONFIRM(8, "已送达", "卖家标记送达"),
	STATUS_CONFIRM_RECEIPT(9, "确认收货", "买家确认收货"),
	STATUS_FINISH(10, "已完成", "订单完成"),
	
	STATUS_GROUPON_NOT_COMPLETE(11, "待成团","拼团中吗，还差%人"),//未成团
    STATUS_GROUPON_CONPLETE(12, "待发货","拼团成功，待发货"), //拼团成功
    STATUS_GROUPON_DEATH(13,"订单关闭", "拼团失败"),
    
    STATUS_YM_INTENTION(-1, "意向中", "订单已失效"),
    STATUS_YM_INVALID(0, "已失效","订单已失效"),
	STATUS_YM_CREATE(1, "待支付", "等待买家付款"),
	STATUS_YM_WAITUSE(2, "待使用","已支付完成，待使用"),
    STATUS_YM_CANCEL(3,"已取消", "超时未支付取消"),
    
    STATUS_YM_FINISHED(10, "已完成","已完成服务"),;

    
	public int code;
	public String title;
	public String desc;
	
	OrderStatusEnum(int code, String title, String desc){
		this.code = code;
		this.title = title;
		this.desc = desc;
	}


	/**
	 * Matches codes 0, 3, 5 and 6, so STATUS_YM_INVALID and STATUS_YM_CANCEL also count as
	 * cancelled.
	 */
	public static boolean isCanceled(int status){
		return (status == STATUS_CANCEL.code
				||status == STATUS_CANCEL_TIMEOUT.code
				||status == STATUS_CANCEL_USER.code
				||status == STATUS_CANCEL_SELLER.code);
	}

	/**
	 * Matches codes 8, 9 and 10, so STATUS_YM_FINISHED also passes.
	 */
	public static boolean isReceipted(int status){
		return (status == STATUS_SEND_CONFIRM.code
				||status == STATUS_FINISH.code
				||status == STATUS_CONFIRM_RECEIPT.code);
	}



}
