/*
 * Holds one shop review: its type, value, text, mobile and a long creation time.
 */
package com.solvino.market.trade.model;

public class ShopEvaludateInfo {
    public int evaluateType;
    public int evaluateValue;
    public String evaluateInfo;
    public String mobile;
    public long gmtCreateTime;


}
