/*
 * Wraps a single link URL, which is set only through the constructor.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

public class RouterDO extends Entry {
    public RouterDO(String url) {
        this.linkedUrl = url;
    }

    public String linkedUrl;
}
