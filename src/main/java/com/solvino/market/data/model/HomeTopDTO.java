/*
 * Holds the home-screen top configuration: a banner column, two ad columns, a rolling ad banner,
 * headlines and a navigation column, each an optional field that stays null unless assigned. The
 * column types repeat the same layout fields and differ only in their item type. Shared types are
 * reused where they exist: ShortcutItemDO for banner items, ADBannerDO, NoticeDO and NavigationDO.
 * The credit-card and hot-recommend types are nested here, but no field of this class holds either
 * one.
 */
package com.solvino.market.data.model;

import com.lanmevio.entry.data.Entry;
import com.solvino.lingsirmarket.data.model.RecommendGoodDO;
import com.solvino.market.appcommon.model.ADBannerDO;
import com.solvino.market.appcommon.view.navigationview.NavigationDO;

import java.util.List;

public class HomeTopDTO extends Entry {


    public AppBannerBean App_Banner;

    public AppAdBlBean App_Ad_Bl;

    public AppAdLhqBean App_Ad_Lhq;

    /**
     * Uses the shared ADBannerDO type rather than a nested column type.
     */
    public ADBannerDO App_Ad_Roll;

    /**
     * Headlines reuse NoticeDO, where each item's itemTitle is the text shown.
     */
    public NoticeDO App_Headlines;

    public AppNavigationBean App_Navigation;


    public static class AppBannerBean extends Entry {
        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public String jumpUrl;
        public int height;
        public int marginBottom;
        public int orderNum;
        public int width;

        /**
         * Banner items reuse ShortcutItemDO, whose fields match the nested ItemsBean and
         * ItemsBeanX types below.
         */
        public List<ShortcutItemDO> items;
    }

    public static class AppAdBlBean extends Entry {
        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public String jumpUrl;
        public int height;
        public int marginBottom;
        public int orderNum;
        public int width;

        public List<ItemsBean> items;

        /**
         * Same fields as ShortcutItemDO, declared again as its own type.
         */
        public static class ItemsBean extends Entry{
            public String columnCode;
            public long gmtCreate;
            public long gmtModified;
            public int height;
            public int id;
            public String itemId;
            public String itemTitle;
            public int itemType;
            public String linkedUrl;
            public int orderNum;
            public String picUrl;
            public int status;
            public int width;


        }
    }

    public static class AppAdLhqBean  extends Entry{
        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public String jumpUrl;
        public int height;
        public int marginBottom;
        public int orderNum;
        public int width;

        public List<ItemsBeanX> items;


        /**
         * Another copy of the ShortcutItemDO field set under a separate type name.
         */
        public static class ItemsBeanX extends Entry{
            public String columnCode;
            public long gmtCreate;
            public long gmtModified;
            public int height;
            public int id;
            public String itemId;
            public String itemTitle;
            public int itemType;
            public String linkedUrl;
            public int orderNum;
            public String picUrl;
            public int status;
            public int width;


        }

    }


    public static class AppNavigationBean  extends Entry{
        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public String jumpUrl;
        public int height;
        public int marginBottom;
        public int orderNum;
        public int width;

        /**
         * Navigation entries use the shared NavigationDO type from the navigation view package.
         */
        public List<NavigationDO> items;
        public AppNavigationBean() {
        }

    }

    /**
     * Credit card shown by HomeLHQCardView. userType 3 means opened (see OPEN_TYPE there);
     * numBalanceAmount is in fen.
     */
    public static class AppCreditInfoDO extends Entry {
        public int userType;
        /**
         * Example: 12345 fen is 123.45 yuan.
         */
        public long numBalanceAmount;
        public String title;
        public String info;
    }

    /**
     * Hot recommend column shown by HotRecommendView.
     */
    public static class HotRecommendDO extends Entry {
        public String columnTitle;
        /**
         * Goods come as RecommendGoodDO from a different model package than GoodsDO.
         */
        public List<RecommendGoodDO> items;
    }


}
