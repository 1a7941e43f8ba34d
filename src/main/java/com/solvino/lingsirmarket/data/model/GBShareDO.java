/*
 * Carries a single URL string for a group-buy share poster image.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

public class GBShareDO extends Entry {
    public String url;//拼团海报图片地址
}
