package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * 商家推荐商品
 */

public class HomeRecommGoodsDO extends Entry {

    public int shopId;
    public String thumbUrl;//商品缩略图
    public String prodName;//商品名称
    public String unit;//商品单位
    public String netPrice;//人民币价格
    /**
     * Several numeric-looking fields here are Strings, including saleNum, availableNum,
     * supportStage and stageAmount; parse them before doing arithmetic.
     */
    public String saleNum;//商品月销售量
    /**
     * An int flag, not a boolean, as is newFlag.
     */
    public int saleStatus;//是否已售罄
    public int stageNum;//分期数
    public int newFlag; //是否新品
    public String lingPrice;//灵币价格
    public String convertedRmb;//灵币换算后的人民币
    public String currencyName;
    public String availableNum;//商品sku可售商品数量
    public String supportStage;//商品分期数
    public String simpleDesc;//简单描述
    public String stageAmount;//分期月供金额

    public String spuId;//商品spu Id
    public String skuId;//商品 sku Id

    public String skuAvailableNum;

    public String prodSource;
    public String stages;
    //销售标签
    public String saleTags;

    public String skuAttrs;
}
