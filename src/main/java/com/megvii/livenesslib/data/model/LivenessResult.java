/*
 * Holds the detection, the page's result text and whether detection succeeded.
 */
package com.megvii.livenesslib.data.model;

/**
 * 活体检测返回结果: the detection and the liveness page's result text.
 */
public class LivenessResult {
    public LivenessDetectResult detectResult;
    public String resultString;
    public boolean isDetectSuccess;
}
