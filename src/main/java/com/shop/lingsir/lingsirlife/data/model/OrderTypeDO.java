/*
 * An order-type option; it adds nothing to the shared selector item.
 */
package com.shop.lingsir.lingsirlife.data.model;

import com.solvino.market.appcommon.model.SelectorItemDO;

public class OrderTypeDO extends SelectorItemDO {
}
