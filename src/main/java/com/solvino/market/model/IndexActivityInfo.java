/*
 * Plain holder for one index activity entry: icon URL, title, channel, link and action.
 */
package com.solvino.market.model;

public class IndexActivityInfo {

    public String iconUrl;
    public String title;
    public String channelType;//频道类型
    public String channelId;//频道ID
    public String linkedURL;//链接
    public String action;

}
