/*
 * Describes a shop: id, pictures, description, name, brand flag and merchant id. shopId is a
 * String here but an int in GBGoodsDetailDTO.ShopInfoBean.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

public class MallShopDO extends Entry {
    public String  shopId;
    public String  backgroundUrl;
    public String  shopDesc;
    public String  iconUrl;
    public String  shopName;
    public int brandFlag;           //(0,1),
    public String mchId;
}
