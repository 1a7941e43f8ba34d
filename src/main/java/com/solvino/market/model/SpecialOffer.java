/*
 * Plain holder for one special-offer block: the same icon, title, channel, link and action fields,
 * plus a list of goods items.
 */
package com.solvino.market.model;

import com.solvino.market.trade.model.ClassifySubItemInfo;

import java.util.List;

public class SpecialOffer {

    public String iconUrl;
    public String title;
    public String channelType;//频道类型
    public String channelId;//频道ID
    public String linkedURL;//链接
    public String action;
    public List<ClassifySubItemInfo> goods;


}
