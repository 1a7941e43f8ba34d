/*
 * Describes one item in a category listing with its shop, price and quantity fields. Unlike
 * SearchResultItem, its prices are Strings and salesTag is an array, and isPresell is a String
 * here but an int there.
 */
package com.solvino.market.trade.model;

public class ClassifySubItemInfo {
        public String catId;
        public String itemId;
        public String shopId;
        public String spuId;
        public String itemName;
        public String brand;
        public String price;
        public String offlinePrice;
        public int quantity;
        public String normalSpecDesc;
        public String bigPicUrl;
        public int count;
        public String unit;
        public int buylimit;
        public String isPresell;
        public String[] salesTag;
        public int itemStatus;
}
