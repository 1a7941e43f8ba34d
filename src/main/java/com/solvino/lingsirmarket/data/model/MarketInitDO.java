/*
 * Groups the market home sections: banner items, the current location's shop, a special-price
 * column with a jump URL and goods, and the main product list.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.BannerItemDO;
import com.solvino.market.appcommon.model.SelectorItemDO;

import java.util.ArrayList;

public class MarketInitDO extends Entry {
    public AppBannerDO App_Banner;
    public AppLocation App_Location;
    public SpecialPriceDO App_Special;
    public TypeProdList App_Prod_List;

    public static class AppBannerDO extends Entry {
        public ArrayList<BannerItemDO> items;
    }


    public static class AppLocation extends Entry{
        public int shopId;
        public String shopName;
    }

    public static class SpecialPriceDO extends Entry {
        public String columnTitle;
        public String jumpUrl;
        public ArrayList<GoodDO> items;
    }

    /**
     * Besides a page of goods and the hasNextPage flag, it carries two selector lists, one for
     * ordering and one for goods types.
     */
    public static class TypeProdList extends  Entry{
        public ArrayList<GoodDO> items;
        public ArrayList<SelectorItemDO> orderTypeMap;
        public ArrayList<SelectorItemDO> goodsTypeMap;
        public boolean hasNextPage;
    }
}
