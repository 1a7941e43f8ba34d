/*
 * Holds a chosen style: SKU id, SPU id, attribute text and quantity, defaulting to empty strings
 * and 1.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

public class MallGoodsStyleTranslateDTO extends Entry {

    private String mSkuId = "";
    private String mSpuId = "";
    private String mAttrs = "";
    /**
     * Quantity has no range check; 0 or negative values are stored as given.
     */
    private int mSelectedNum = 1;

    public MallGoodsStyleTranslateDTO() {

    }

    public MallGoodsStyleTranslateDTO(String skuId, String spuId, String attrs, int selectedNum) {

        mSkuId = skuId;
        mSpuId = spuId;
        mAttrs = attrs;
        mSelectedNum = selectedNum;
    }

    /**
     * Fields may be set to null through the constructor or setters; each String getter returns ""
     * in that case, so callers never receive null.
     */
    public String getSkuId() {
        return mSkuId == null ? "" : mSkuId;
    }

    public void setSkuId(String skuId) {
        this.mSkuId = skuId;
    }

    public String getSpuId() {
        return mSpuId == null ? "" : mSpuId;
    }

    public void setSpuId(String spuId) {
        this.mSpuId = spuId;
    }

    public String getAttrs() {
        return mAttrs == null ? "" : mAttrs;
    }

    public void setAttrs(String attrs) {
        mAttrs = attrs;
    }

    public int getSelectedNum() {
        return mSelectedNum;
    }

    public void setSelectedNum(int selectedNum) {
        this.mSelectedNum = selectedNum;
    }

}
