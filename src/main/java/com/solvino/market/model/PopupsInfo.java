package com.solvino.market.model;

/**
 * @description: 弹窗区域
 */
public class PopupsInfo {

    /**
     * Both URLs stay null until assigned; check before loading.
     */
    public String imageURL;//图片url
    public String linkURL;//点击链接地址
}
