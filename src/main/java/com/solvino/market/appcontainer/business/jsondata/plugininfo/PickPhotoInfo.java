/*
 * Keeps one photo command from its start to its result: the callbackId to answer, the parsed
 * parameters and, for camera shots, the file path.
 */
package com.solvino.market.appcontainer.business.jsondata.plugininfo;

import com.google.gson.annotations.SerializedName;

/**
 * @description 拍照/选图命令的参数，以及拍照时照片的保存路径。
 */
public class PickPhotoInfo {

    public String callbackId;

    /**
     * 拍照时照片的保存路径
     */
    public String takePhotoPath;

    public PhotoParamsInfo photoParamsInfo;

    /**
     * Gson fills it from responseData, and quality stays 80 when the command omits it because Gson
     * keeps field defaults for missing keys.
     */
    public static class PhotoParamsInfo {
        /**
         * 返回图片的最大宽度，0 为原图宽度
         */
        @SerializedName("maxWidth")
        public int maxWidth;

        /**
         * JPEG 压缩质量 0-100
         */
        @SerializedName("quality")
        public int quality = 80;
    }
}
