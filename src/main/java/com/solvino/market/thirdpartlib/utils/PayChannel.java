/*
 * Maps payment channel code strings to channel names; codes 2 and 1 have fixed names, and any
 * other code, null included, gives an empty string.
 */
package com.solvino.market.thirdpartlib.utils;

public class PayChannel {

	public static String weixinCode = "1";

	public static String alipayCode = "2";

	public static boolean isAlipay(String channelCode) {
		return alipayCode.equals(channelCode);
	}

	public static boolean isWeixin(String channelCode) {
		return weixinCode.equals(channelCode);
	}

	public static String getChannelName(String channelCode) {
		if(isAlipay(channelCode)) {
			return "alipayDirect";
		} else if(isWeixin(channelCode)) {
			return "weixin";
		}
		return "";
	}
}
