/*
 * Describes one shop discount rule, with fullAmount and discountAmount as longs; ShopRulesInfo has
 * the same six fields.
 */
package com.solvino.market.trade.model;

public class ShopDiscountRule {

    public int discountRuleId;
    public String iconUrl;
    public String ruleDesc;
    public String underPrompt;
    public long fullAmount;
    public long discountAmount;

}
