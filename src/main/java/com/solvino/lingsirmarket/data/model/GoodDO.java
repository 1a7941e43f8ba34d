/*
 * Describes one goods item for listing, with prices held twice: as display strings (price,
 * rawPrice) and as longs (numPrice, numRawPrice). It also carries purchase limits, stock, sale
 * status and sale-enable flags.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

public class GoodDO extends Entry {
    public String prodCode;         //商品编码
    public String innerCode;
    public String suggestTip;       //商家推荐语
    public int salesType;
    public String salesTypeName;
    public String thumbUrl;         //商品图片
    public String thumbUrlName;
    public String prodName;         //商品名称
    public String unit;             //单位
    public String unitDesc;          //单位
    public String rawPrice;         //原价
    /**
     * saleNum, buyNum and availableNum are doubles, so they can hold fractional amounts.
     */
    public double saleNum;
    public double buyNum;
    public String price;            //零售价
    public boolean isWeight;
    public int shopId;
    public int limitNum;                    //限购数量
    public String saleTags;
    public int remainTime;
    public String detailUrl;                     //商品详情H5地址
    public int saleStatus;
    public boolean saleEnable;                // true可以卖 false不可卖
    /**
     * Typed as Object, so callers must check its runtime type before using it.
     */
    public Object saleEnableTip;
    public double availableNum;
    public long numRawPrice;
    public long numPrice;         //零售价
}
