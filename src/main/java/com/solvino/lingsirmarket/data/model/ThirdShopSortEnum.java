/*
 * Lists the ways a third-party shop's goods can be ordered, with NONE as the unsorted default.
 */
package com.solvino.lingsirmarket.data.model;

/**
 * Title:第三方商户的商品排布的顺序，默认不排序
 */
public enum ThirdShopSortEnum {
    NONE,
    SALE_NUM,
    PRICE_HIGH,
    PRICE_LOW
};
