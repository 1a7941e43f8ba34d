/*
 * Models a home-screen bottom section as three optional columns. Each column carries layout fields
 * (size, bottom margin, order number, jump URL, header image) and its own item list. The two shop
 * columns list EnterShopInfoDO entries. The word column lists generic configured items with
 * timestamps, link and picture URLs. Every type here only holds public fields and extends Entry.
 */
package com.solvino.market.data.model;

import com.lanmevio.entry.data.Entry;
import com.shop.lingsir.lingsirlife.data.model.EnterShopInfoDO;

import java.util.List;

public class HomeBottomDTO extends Entry {
    /**
     * Each column stays null unless something assigns it, so readers must check before use.
     */
    public AppShopDisBean App_Shop_Dis;
    public AppShopNewBean App_Shop_New;
    public AppWordBean App_Word;

    /**
     * AppShopDisBean and AppShopNewBean have identical fields but are separate types, so one can't
     * be passed where the other is expected.
     */
    public static class AppShopDisBean  extends Entry{

        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public int height;
        public String jumpUrl;
        public int marginBottom;
        public int orderNum;
        public int width;

        public List<EnterShopInfoDO> items;


    }

    public static class AppShopNewBean extends Entry{
        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public int height;
        public String jumpUrl;
        public int marginBottom;
        public int orderNum;
        public int width;

        public List<EnterShopInfoDO> items;
    }

    public static class AppWordBean extends Entry{

        public String columnCode;
        public String columnTitle;
        public String columnType;
        public String headUrl;
        public int height;
        public String jumpUrl;
        public int marginBottom;
        public int orderNum;
        public int width;

        /**
         * Unlike the shop columns, this list holds generic configured items rather than shop
         * entries.
         */
        public List<ItemsBeanX> items;



        /**
         * Field for field the same as ShortcutItemDO, including long timestamps and int id, but
         * declared as its own type.
         */
        public static class ItemsBeanX  extends Entry{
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
}
