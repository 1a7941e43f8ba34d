/*
 * Plain holder for a banner's icon URL, channel, link and action.
 */
package com.solvino.market.model;

public class AdBanner {

    public String iconUrl;
    public String channelType;//频道类型
    public String channelId;//频道ID
    public String linkedURL;//链接
    public String action;


}
