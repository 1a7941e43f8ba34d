/*
 * Carries a shop's business status with its title and stop-sale tip, plus the shop and merchant
 * IDs. The two texts start as empty strings rather than null.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

public class CheckShopDO extends Entry {
    public int status;                      // 店铺营业状态
    public String statusTitle = "";         // 营业状态描述
    public String saleStopTip = "";              // 营业状态提醒
    public int shopId;                      // 店铺ID
    public String mchId;                    // 商家ID
}
