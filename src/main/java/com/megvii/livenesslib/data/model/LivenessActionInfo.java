/*
 * Mirrors LivenessDetectResult with strings in place of byte arrays, for handing to the web page.
 */
package com.megvii.livenesslib.data.model;

import java.util.List;

/**
 * 检测数据 for the web page: the images Base64-encoded.
 */
public class LivenessActionInfo {
    public String delta;
    public String imageBest;
    public String imageEnv;
    public List<String> imageAllAction;
}
