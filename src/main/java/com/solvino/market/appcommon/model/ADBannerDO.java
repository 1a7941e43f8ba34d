/*
 * Entry wrapping the banner list; items stays null until filled.
 */
package com.solvino.market.appcommon.model;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;

/**
 * 广告轮播
 */
public class ADBannerDO extends Entry {
    public ArrayList<BannerItemDO> items;
}
