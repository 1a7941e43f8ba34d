/*
 * Holds a splash ad's description, URL, placement and jump URL, plus a status code that marks
 * whether it may be used.
 */
package com.solvino.market.data.model;

import com.lanmevio.entry.data.Entry;

public class SplashDO extends Entry {
    public String adDesc;
    public String adUrl;
    public String adPlace;
    public String jumpUrl;
    public int status;   //是否可用，状态。 1-删除不可用 2-发布 可用

}
