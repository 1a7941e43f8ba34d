/*
 * The outer class has no fields of its own. CollectionGoodDO is one collected good, with its
 * prices as yuan text and two flags for the list's edit mode.
 */
package com.solvino.market.user.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * 我的收藏
 */
public class MyCollectionDO extends Entry {

    public static class CollectionGoodDO extends Entry {
        public String prodCode;//	商品编码
        public String skuId;
        public String prodName;//	商品名称
        public String suggestTip;//	描述
        public String thumbUrl;//	图片
        public String strPrice;//	价格，以元为单位
        public String strRawPrice;//	原价，以元为单位
        public boolean edit;//	是否编辑状态
        public boolean select;//	编辑状态下是否选中
    }
}
