/*
 * Holds the pick-photo parameters of a JavaScript API call in one public field, set by the
 * constructor.
 */
package com.solvino.market.appcontainer.wrapper;

import com.solvino.market.appcontainer.business.jsondata.plugininfo.PickPhotoInfo;

/**
 * @description 选择图片对应的javascript api参数 包装类。
 */
public class PickPhotoWrapper {

    public PickPhotoInfo pickPhotoInfo;

    public PickPhotoWrapper(PickPhotoInfo jsData) {
        this.pickPhotoInfo = jsData;
    }
}
