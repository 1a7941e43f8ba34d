/*
 * Carries the data for confirming an order: address, shop, goods, delivery, promotions, coupon,
 * real-name and instalment settings, and prices held both as numbers and as preformatted strings.
 * The nested StageData answers questions about the instalment plans. getOrderConfirmItem flattens
 * goods, one totals row and the promotions into a single typed list. StageData and
 * OrderConfirmItem are inner classes, so each instance is tied to an enclosing OrderConfirmDTO,
 * while ShopBean, TransBean and PromotionsBean are static and stand alone.
 */
package com.solvino.market.trade.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.GoodsDO;
import com.platform.data.AddressItemDTO;
import com.platform.data.CouponDO;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmDTO extends Entry {
	public AddressItemDTO address;// 收货地址
	public String totalPrice;// 拆成可选单位的总价

	public TransBean trans;// 配送信息

	public String promotionPrice;// 优惠总价,拆成可选单位

	public String amount;// 实付金额

	public String remark;
	public String encode;
	public String freightMchId;// 运费商家id
	public long   numTotalPrice;// 商品总价,拆成可选单位
	public long   numPromotionAmount;// 优惠总价
	public long   numAmount;// 实付金额
	public long numSaveMoney;// 节省金额
	public CouponDO coupon;
	public int couponCount;//优惠券数量
	public boolean hasUseAbleCoupon;
	public int leaderStatus;
	public int fightGroupPeople;
	public int isGroupOrder;
	public boolean hasSeckillGoods;
	public int checkStockStatus; //检查库存接口
	public List<GoodsDO> overBuyNumList;
	public long numCreditDiscount=0;
	public String saveMoney;
	public String creditDiscount = "0.00";
	public int isAuthName;//是否需要实名认证
	public String authPageUrl; //实名认证H5页面地址
	/**
	 * True only when isAuthName is exactly 1; any other value, including the default 0, means no
	 * real-name step.
	 */
	public boolean isNeedRealName(){
		return 1 == isAuthName;
	}
	// 秒杀信息
	public int zeroBuyStatus;// 秒杀状态
	public ShopBean shop;// 商家信息
	public List<GoodsDO> goods;// 商品列表
	public List<PromotionsBean> promotions;// 活动折扣列表

	public boolean isStageOn = false;//是否开启分期
	public boolean supportStage;//后台配置是否向当前用户展示分期
	public boolean hideOpenCredit;
	public String userType;//分期用户状态
	public String creditAmount;//分期额度
    public StageData stageData;

	/**
	 * 分期相关信息
	 */
	public class StageData extends Entry{
		public long                     balanceAmount; //分期用户可用金额
		public List<StagePlanItemDO> items;//分期方案列表

		/**
		 * True as soon as one plan has enable set; false for null or empty items, or when every
		 * plan is disabled.
		 */
		public boolean canSelect()
		{
			if(items==null||items.size()==0)
				return false;
			for(StagePlanItemDO itemDO:items)
			{
				if(itemDO.enable)
					return true;
			}
			return false;
		}

		/**
		 * 获取选择的分期方案
		 * @return
		 */
		public StagePlanItemDO getSelectedStagePlan()
		{
			// Scans in list order and returns the first plan with select set, so later flagged
			// plans are ignored; null when there are no items or none is selected.
			if(items==null||items.size()==0)
				return null;
			for(StagePlanItemDO itemDO:items)
			{
				if(itemDO.select)
					return itemDO;
			}
			return null;
		}
		/**
		 * 检查是否选择了分期方案
		 * @return true：选择了分期方案
		 */
		public boolean isSelectedStagePlan()
		{
			// Gives the same answer as testing getSelectedStagePlan() against null.
			if(items==null||items.size()==0)
				return false;
			for(StagePlanItemDO itemDO:items)
			{
				if(itemDO.select)
					return true;
			}
			return false;
		}

	}

	/**
	 * 订单确认页商品汇总、配送费、优惠列表
	 */
	public class OrderConfirmItem extends Entry {
		/**
		 * Picks which field group below is filled: getOrderConfirmItem sets prodName, price and
		 * buyNum for 0, totalNum, totalPrice and transfee for 1, and the promotion fields for 2.
		 */
		public int type = 0;// 0: 商品,1:配送费,2:优惠

		public String prodName;
		public String buyPrice;
		public int buyNum;

		public String price;
		public int totalNum;
		public String totalPrice;
		public String transfee;

		public int promotionType;
		public String promotionTitle;
		public String discountAmount;

	}


	public ArrayList<OrderConfirmItem> getOrderConfirmItem(){
		ArrayList<OrderConfirmItem> orderItemList = new ArrayList<OrderConfirmItem>();
		// With no goods the result is empty, and promotions are not listed either.
		if(null == goods || goods.isEmpty()){
			return orderItemList;
		}
		int totalNum = 0;
		for (GoodsDO gdo : goods) {
			OrderConfirmItem orderConfirmItem = new OrderConfirmItem();
			orderConfirmItem.type = 0;
			orderConfirmItem.prodName = gdo.prodName;
			orderConfirmItem.price = gdo.price;
			orderConfirmItem.buyNum = gdo.getBuyNum();
			orderItemList.add(orderConfirmItem);
			totalNum += gdo.getBuyNum();
		}
		// Exactly one totals row follows the goods rows: goods with buyNum 1 and 3 give two type-0
		// rows, then a type-1 row with totalNum 4.
		OrderConfirmItem totalPriceItem = new OrderConfirmItem();
		totalPriceItem.type = 1;
		totalPriceItem.totalNum = totalNum;
		totalPriceItem.totalPrice = totalPrice;
		totalPriceItem.transfee = trans.fee;
		orderItemList.add(totalPriceItem);
		// Promotion rows come last, one per entry in list order; a null list adds none.
		if (null != promotions) for (PromotionsBean pbean : promotions) {
			OrderConfirmItem cpItem = new OrderConfirmItem();
			cpItem.type = 2;
			cpItem.promotionType = pbean.promotionType;
			cpItem.promotionTitle = pbean.promotionTitle;
			cpItem.discountAmount = pbean.discountAmount;
			orderItemList.add(cpItem);
		}
		return orderItemList;
	}

	public static class ShopBean extends Entry {
		public String shopName;
		public String mchId;
		public String iconUrl;
		public int shopId;
		public int supportWm;//是否支持外卖配送

	}

	public static class TransBean extends Entry {
		public String transName;
		public String fee;
		public int transType;//配送类型
		public int numFee;
	}

	public static class PromotionsBean extends Entry {
		public String promotionCode;// 促销编码
		public int promotionFrom;// 促销来源
		public String promotionTitle;// 活动名称
		public int promotionType;// 活动类型

		public int numFullAmount;// 满足额
		public String fullAmount;// 满足额，单位可选

		public int numDiscountAmount;// 优惠额
		public String discountAmount;// 优惠额，单位可选

	}
}
