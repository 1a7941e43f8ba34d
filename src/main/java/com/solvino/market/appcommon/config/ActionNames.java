package com.solvino.market.appcommon.config;

/**
 * Action names are matched as exact strings. pinMoneyIndex uses underscores while the rest use
 * dots.
 */
public class ActionNames {

	public static String loginIndex = "ls.login.index";
	public static String userIndex = "ls.user.index";
	public static String cartIndex = "ls.shop.cart.index";
	public static String classifyIndex = "ls.classify.index";
	public static String shopIndex = "shop.index";
	public static String specialIndex = "special.index";
	//商品详情 tab
	public static String goodDetailIndex = "ls.good.detail.index";
	//商品精确搜索 tab
	public static String searchResultIndex = "search.result.index";
	//支付界面 tab
	public static String payIndex = "ls.pay.index";
	//我的优惠券 tab
	public static String myCoupon = "ls.my.coupon";
	//选择 优惠券 tab
	public static String chooseCoupon = "ls.choose.coupon";
	//选择 优惠券 tab
	public static String chooseCouponAlt = "ls.choose.coupon";
	//设置支付 tab
	public static String setPayPassword = "ls.set.pay.psw";
	//附近 商家地图 tab
	public static String showMapInfo = "show.map.info";
	//我的代金豆
	public static String pinMoneyIndex = "ls_pinmoney_index";
	//确认订单
	public static String confirmOrder = "ls.confirm.order";


}
