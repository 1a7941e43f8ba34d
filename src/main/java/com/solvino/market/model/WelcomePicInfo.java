package com.solvino.market.model;

/**
 * app启动广告图
 */
public class WelcomePicInfo {

    /**
     * countDown and type are ints, so they read 0 until assigned.
     */
    public int countDown;//倒计时
    public String linkURL;    //跳转地址
    public String imageURL;   //开屏图片url
    public int type;
}
