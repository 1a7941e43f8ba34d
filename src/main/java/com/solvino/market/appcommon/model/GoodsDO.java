package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

public class GoodsDO extends Entry {
    /**
     * Defaults to empty so the equals lookups in CartDataDTO work on unset items.
     */
    public String innerCode = "";   //内部码
    public String prodCode;         //商品编码
    public String thumbUrl;         //商品缩略图
    public String thumbUrlName;
    public String detailUrl;        //商品详情图
    public int salesType;           //售卖类型
    public int saleLimit;           //购买种类的上限
    public String salesTypeName;
    public String prodName;         //商品名称
    /**
     * CartDataDTO parses this with Float.parseFloat, so it must be plain numeric text.
     */
    public String price;            //灵动售价
    public String rawPrice;         //原价

    public int remainTime;          //活动剩余时间
    public long numPrice;            //灵动售价 - 分
    public long numRawPrice;         //原价 - 分
    public int shopId;
    public int saleStatus;          //销售状态  1有售, 2无售 ,-2限制购买
    public boolean isWeight;        //是否是称重商品

    public double buyNum;           //购买数量
    public double availableNum;     //限购份数
    public double saleNum;          //商品可售
    public String unit;             //商品售卖单位 不同的商品其售卖单位不同(包, 份, 盒, 袋)
    public String memo;             //备注
    public String saleTags;         //商品售卖标签 【售罄】

    public String unitDesc;         //计量单位 如 斤 份
    public String suggestTip;       //建议选购几...
    public boolean saleEnable;      //商品是否可售
    public Object saleEnableTip;    //商品不可售时的提示  信息
    public boolean isNew;

    public String spuId;            //商城商品spu
    public String skuId;            //商城商品sku
    public String skuTitle;         //已选规格
    public String strPrice;         //售价，前端展示，以元为单位
    public String strRawPrice;      //原价，前端展示，以元为单位
    public String lingPrice;        //灵动价
    public String netPrice;         //市场价
    public int limitNum;            //限购数量，0为不限
    public String colorSaleTags;    //带颜色的售卖标签
    public String checkStock;       //库存校验提示，空为正常


    /**
     * These getters truncate toward zero: 2.7 gives 2 and 0.5 gives 0, so weighed quantities below
     * one read as zero.
     */
    public int getAvailableNum() {
        return (int) this.availableNum;
    }

    public int getBuyNum() {
        return (int) this.buyNum;
    }

    public int getSaleNum() {
        return (int) this.saleNum;
    }
}
