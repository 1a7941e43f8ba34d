package com.shop.lingsir.lingsirlife.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.BannerItemDO;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情模型
 */
public class BusinessDetailDO extends Entry {

    /**
     * Banner images for the header; BusinessDetailHeadView passes this list to the banner.
     */
    public ArrayList<BannerItemDO> pics;//商户轮播图
    public List<ServiceDO> items;//商家详情提供的服务项
    public BusinessDO mch;//商家信息

    /**
     * 商家详情提供的服务项
     */
    public static class ServiceDO extends Entry {
        /**
         * Prices are preformatted strings. The defaults give empty text and "0.00" until set.
         */
        public String prodCode = "";//产品编码
        public String rawPrice = "0.00";//原始价格
        public String price = "0.00";//实际售价
        public String prodName = "";//产品名称
        public String thumbUrl = "";//缩略图地址
    }

    /**
     * Merchant block of the detail response. The bottom and head views read status (1 = open),
     * supportWm (1 = delivery) and sellDiscount from it.
     */
    public static class BusinessDO extends Entry {
        public String mchId;//商户id
        public String shopId;//店铺id:门店号
        public String iconUrl;//商家icon
        public String shopName;//店铺名称
        public String phone;//店铺联系电话
        public String saleTime;//营业时间

        public int brandFlag;//是否品牌店
        public double distance;//距离

        public double latitude;//纬度
        public double longitude;//经度
        public String shopAddress;//店铺地址

        public int supportZt;//是否支持自提
        public int supportWm;//是否支持外卖,1为支持

        public String promotionTip;//促销语
        /**
         * Values below 100 show the discount block. The bottom view divides by 10, so 85 displays
         * as 8.5.
         */
        public int sellDiscount;//销售折扣,9折显示为90
        public int status = 0;//状态,1为营业中
        public String statusTitle =  "";//状态
        public int hot;//热度值
    }

}
