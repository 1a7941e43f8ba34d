/*
 * Holds one product shown in a floor module: display texts, prices both as raw values and as
 * ready-made text, a source label, currency conversion and instalment terms. Every field is public
 * and has no logic, so checks for empty values or "0" are left to the code that reads it.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

/**
 * 楼层模块中的商品
 */
public class ModelGoodsDO extends Entry {
    public String prodName;         //商品名称
    public String thumbUrl;         //缩略图
    public String jumpUrl;          //点击跳转链接
    public String price;            //售价
    public String rawPrice;         //原价
    public String strPrice;         //售价（文本）
    public String strRawPrice;      //原价（文本）
    public String saleNum;          //销量
    public String unit;             //售卖单位
    public String saleTags;         //售卖标签
    public String suggestTip;       //推荐语
    public String prodSource;       //商品来源，见 ProdSourceEnum
    public String prodSourceTitle;  //来源名称，有值时优先显示
    public String prodSourceColor;  //来源标签颜色
    public String currencyName;     //币种名称
    public String convertedRmb;     //折合人民币，空或"0"为人民币商品
    public boolean isCanPay;        //可直接购买，否则为预约
    public int supportStage;        //1 支持分期
    public String stageAmount;      //每期金额
    public int stageNum;            //分期期数
    /**
     * 所在模块的名称，由模块视图填入
     */
    public String parentContext;
}
