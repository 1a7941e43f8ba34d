/*
 * Plain data holder for one picture, whose public fields Gson fills directly.
 */
package com.solvino.market.appcontainer.modelview.model;

/**
 * 楼层里的一张图片，width、height 为设计稿尺寸，点击打开 jumpUrl。
 */
public class PicData {

    public String picUrl;

    public String jumpUrl;

    public int width;

    public int height;
}
