/*
 * Holds one transaction shown on a bill detail. A new instance defaults to a successful
 * consumption paid through channel 1, with amount "0.00" and empty strings elsewhere. The nested
 * enums map the codes used in these fields to display names: status codes to BillDetailStatus,
 * transType strings to BillDetailType, and payChannel numbers to PayChannel.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

public class BillDetailDO extends Entry {

	/**
	 * Defaults to CONSUMPTION's type string, which is "pay".
	 */
	public String transType = BillDetailType.CONSUMPTION.getType();//交易类型，见BillDetailType
	public String transTypeName = "";
	public int status = BillDetailStatus.SUCCEED.getStatus(); //交易状态 0处理中 1完成 2关闭
	public String bAvatar = ""; //头像
	public String transBodyName = "";//交易对象
	public int payChannel = PayChannel.WEIXINPAY.getChannel();//支付渠道，见PayChannel
	public String payChannelName = "";//支付渠道名称
	public String payTime = ""; //支付时间
	public String checkTime = "";//入账时间
	public List<Object> goodsList;//商品列表
	public String orderId = "";//订单Id
	public String memo = ""; //备注
	public String serialNo = ""; //流水号
	public String refundDirection = "";//流向
	public int direction = 0;  //金额方向
	public String amount = "0.00";


	/**
	 * Each constant pairs a name with the same 0, 1 or 2 code that the status field holds.
	 */
	public enum BillDetailStatus{
		HANDING("中",0),
		SUCCEED("完成",1),
		CLOSE("关闭",2);

		private String name;
		private int status;
		BillDetailStatus(String name, int status ){
			this.name = name;
			this.status = status;
		}

		public String getName() {
			return name;
		}

		public int getStatus() {
			return status;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		/**
		 * Compares the code against each constant in turn. An unknown code, such as 7, falls back
		 * to SUCCEED's name, just as code 1 does.
		 */
		public static String getName(int status){
			if(status == HANDING.status){
				return HANDING.name;
			}else if(status == SUCCEED.status){
				return SUCCEED.name;
			}else if(status == CLOSE.status){
				return CLOSE.name;
			}
			return SUCCEED.name;
		}

		@Override
		public String toString() {
			return super.toString();
		}
	}

	/**
	 * type holds the value used in transType. For example, REPAY maps to "deposit" and INTEREST to
	 * "loanfee".
	 */
	public enum BillDetailType{
		CONSUMPTION("消费","pay"),
		REFUND("退款","refund"),
		REPAY("还款","deposit"),
		INTEREST("利息","loanfee");
		private String name;
		private String type;

		BillDetailType(String name, String type) {
			this.name = name;
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * The channel codes are 1, 2, 3 and 5, with no constant for 4.
	 */
	public enum PayChannel{
		WEIXINPAY("微信支付",1),
		ALIPAY("支付宝支付",2),
		YUEPAY("余额支付",3),
		LINGPAY("灵花钱支付",5);
		private String name;
		private int channel;

		PayChannel(String name, int channel){

			this.channel = channel;
			this.name = name;
		}

		/**
		 * Only codes 2 and 1 get their own names here. Any other code, such as 3 or 5, returns the
		 * same name as code 1.
		 */
		public static String getPayName(int channel) {
			if (channel == ALIPAY.channel) {
				return ALIPAY.getName();
			} else if (channel == WEIXINPAY.getChannel()) {
				return WEIXINPAY.getName();
			}
			return WEIXINPAY.getName();
		}

		public int getChannel() {
			return channel;
		}

		public String getName() {
			return name;
		}

		public void setChannel(int channel) {
			this.channel = channel;
		}

		public void setName(String name) {
			this.name = name;
		}
	}


}
