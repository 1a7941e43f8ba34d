/*
 * Wraps a single link URL, set by the constructor and readable as a public field.
 */
package com.solvino.market.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * Pluginfragment跳转配置
 */
public class RouterDO extends Entry {

    public RouterDO(String link) {
        this.linkedUrl = link;
    }

    public String linkedUrl;
}
