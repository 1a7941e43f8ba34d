/*
 * Describes one shop rule with the same fields as ShopDiscountRule, but it implements
 * Serializable, so it can go wherever Java serialization is required.
 */
package com.solvino.market.trade.model;

import java.io.Serializable;

public class ShopRulesInfo implements Serializable {

    public String iconUrl;
    public long discountAmount;
    public int discountRuleId;
    public String ruleDesc;
    public long fullAmount;
    public String underPrompt;
}
