/*
 * Holds one product specification name with its selectable values, and lets a caller stamp one
 * display order onto the name and every value at once. setViewOrder walks itemAttrValueList, so
 * that list must be set before it is called.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.Iterator;
import java.util.List;

/**
 * Title:规格集合  e.g 颜色, 尺寸
 */
public class SkuAttrNameListBean extends Entry {

    public String categoryCode;
    public int id;
    public int parentId;
    public String nameId;
    public String specName;
    public String type;
    public String status;
    public List<ItemAttrValueListBean> itemAttrValueList;

    //选择的规格属性，前端记录使用，如颜色: 红色
    public ItemAttrValueListBean selectedAttr;

    public static class ItemAttrValueListBean extends Entry {
        //规格ID（如0001）
        public String nameId;

        public int id;

        //规格值ID，如：红色0001
        public String valueId;
        //规格值 ["白色","黑色"]
        public String specValue;
        //sku ID （如0112）
        public String skuId;
        //显示顺序
        public int viewOrder;

        //可以被选择
        public boolean canSelected;
        //已选择
        public boolean selected;
        public int status;
    }

    /**
     * Kept apart from each value's own viewOrder field; getViewOrder returns only this copy.
     */
    private int viewOrder;

    /**
     * Stores the order and copies it into each value's viewOrder. An empty list just stores the
     * order; a null list makes the iteration throw before any value is touched.
     */
    public void setViewOrder(int order) {
        viewOrder = order;
        Iterator<ItemAttrValueListBean> iterator = itemAttrValueList.iterator();
        while (iterator.hasNext()) {
            iterator.next().viewOrder = viewOrder;
        }
    }

    public int getViewOrder() {
        return viewOrder;
    }
}
