/*
 * A plain data holder for one promotion that ActiveView reads: image URL, title, subtitle,
 * remaining-time and discount texts, and jump target.
 */
package com.solvino.lingsirmarket.modelView;

import com.lanmevio.entry.data.Entry;

/**
 * Description: 广告Entry
 */

public class HomeActvieDO extends Entry {


    public String type;
    public String startTime;
    public String picUrl;
    public String subTitle;
    public String mainTitle;
    public String endTime;
    public String remainStr;
    public String discountTitle;
    public int width;
    public int height;
    public String jumpUrl;

}
