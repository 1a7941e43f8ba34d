/*
 * Public-field data for one navigation entry: its title, picture url and linked url.
 */
package com.solvino.market.appcommon.view.navigationview;

import com.lanmevio.entry.data.Entry;

/**
 * 导航入口
 */
public class NavigationDO extends Entry {
    public String itemTitle;
    public String picUrl;
    public String linkedUrl;
}
