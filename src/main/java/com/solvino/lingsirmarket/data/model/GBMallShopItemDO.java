/*
 * Describes one sellable group-buy item: sale state and tips, prices as text and as integers,
 * stock, purchase limits, instalment settings and its SKU attribute list.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;

public class GBMallShopItemDO extends Entry {
    //是否可售
    public boolean saleEnable;
    //不可售提示文案
    public String saleEnableTip;
    //建议提示
    public String suggestTip;

    //是否是称重商品
    public boolean isWeight;
    public String skuId;
    public String prodName;
    public String thumbUrl;
    public String strPrice;
    public String strRawPrice;
    /**
     * 轧价分组label排序原始灵币，如 1100
     */
    public int numPrice;
    public int numRawPrice;
    public String detailUrl;
    public String memo;
    public String availableTitle;
    public int availableNum;
    public String spuId;
    public int shopId;
    public String unit;
    public int saleNum;
    /**
     * 1:10进制 2:16进制 5:券 6:优惠券
     * 注意：16进制为金积分
     */
    public int salesType;
    public String salesTypeName;
    //来自配置表，是否支持分期，默认为0不支持，1是支持
    public int supportStage;
    /**
     * 商品类型:1商品 2摇号atm
     */
    public int prodType;
    public String unitDesc;
    public String thumbUrlName;
    /**
     * 销售类型
     * -1 未开始 1 未开售【销售中】 3 已结束
     */
    public int saleStatus;
    public int stageAmount;
    //商品标签
    public String saleTags;
    public ArrayList<SkuAttrNameListBean> skuAttrNameList;
    public String colorSaleTags;
    public String innerCode;
    //华咔通业务  进货价
    public int buyNum;
    public String prodCode;//商品编码
    public int limitNum;//限购数量
    public int saleLimit;//购物车分期金额

    public boolean isNew;//限时购

    //最大分期数
    public int stageMaxNum;

    //倒计时，限时购
    public long remainTime;

    public String deliveryTip;

    //分期标签文案
    public String stageStr;
}
