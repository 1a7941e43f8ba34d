/*
 * The web-facing counterpart of LivenessResult, using the string-based LivenessActionInfo.
 */
package com.megvii.livenesslib.data.model;

/**
 * 活体检测结果, as sent to the web page.
 */
public class LivenessResultInfo {
    public LivenessActionInfo detectResult;
    public String resultString;
    public boolean isDetectSuccess;
}
