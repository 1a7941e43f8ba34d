/*
 * Bundles the data for setting up a third-party shop page: banner, recommendations, navigation,
 * header tabs, goods list, shop info, time-limited purchase, and the chosen goods sort.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.lingsirmarket.data.MallGoodsListDO;

import java.util.ArrayList;

public class ThirdShopInitDTO extends Entry {
    public MallDTO.MallBannerBean Mall_Banner;

    public MallDTO.MallRecommendBean Mall_Recommend;
    public ArrayList<MallNaviDO> Mall_Navigation;

    public ArrayList<MallTabDO> Mall_Head_Tab;
    public MallGoodsListDO Mall_Goods_List;
    public MallShopDO Mall_Shop;

    //商品排序
    public ThirdShopSortEnum shopSortEnum;

    public MarketTimeLimitBuyDO Mall_Time_Limit_Purchase;

    {
        // Every new instance starts with the NONE sort choice.
        shopSortEnum = ThirdShopSortEnum.NONE;
    }
}
