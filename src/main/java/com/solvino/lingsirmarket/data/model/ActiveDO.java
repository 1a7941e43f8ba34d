/*
 * Describes one activity with its type, numeric code, title, icon URL and an end time kept as
 * text.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

public class ActiveDO extends Entry {
    public int activeType;
    public String activeName;   //活动标题
    public String iconUrl;
    public String endTime;
    public int activeCode;
}
