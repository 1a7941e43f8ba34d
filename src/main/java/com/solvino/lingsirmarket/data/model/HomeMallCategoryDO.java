/*
 * Holds the home mall's category list together with one page of recommended goods.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.List;

public class HomeMallCategoryDO extends Entry {
    public List<CategoriesBean> categories;
    public HomeCategoryGoodsDO goods;//商品

    public static class CategoriesBean extends Entry {
        public String categoryCode;
        public String categoryName;
        public int orderNum;
    }

    public static class HomeCategoryGoodsDO extends Entry{
        /**
         * Marks whether another page follows these items.
         */
        public boolean hasNextPage;
        public List<HomeRecommGoodsDO> items;
    }
}
