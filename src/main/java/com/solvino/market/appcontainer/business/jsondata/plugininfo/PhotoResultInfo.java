/*
 * Photo result for the web page: the inherited code plus a list of images, each with a local path
 * and base64 JPEG data.
 */
package com.solvino.market.appcontainer.business.jsondata.plugininfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 拍照/选图结果
 */
public class PhotoResultInfo extends ResultCodeInfo {

    /**
     * Starts as an empty list, so a result with no images serializes as an empty array instead of
     * being omitted.
     */
    @SerializedName("images")
    public List<ImageInfo> images = new ArrayList<>();

    public PhotoResultInfo(int code) {
        super(code);
    }

    public static class ImageInfo {
        /**
         * 本地图片地址
         */
        @SerializedName("path")
        public String path;

        /**
         * JPEG 图片的 base64
         */
        @SerializedName("base64")
        public String base64;
    }
}
