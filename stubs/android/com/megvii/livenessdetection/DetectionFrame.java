/*
 * Stand-in for the Megvii Face++ liveness SDK (not served here): one camera frame as the detector
 * saw it.
 */
package com.megvii.livenessdetection;

import android.graphics.RectF;

import com.megvii.livenessdetection.bean.FaceInfo;

public class DetectionFrame {
    private final FaceInfo faceInfo;
    private final RectF facePos;

    public DetectionFrame(FaceInfo faceInfo, RectF facePos) {
        this.faceInfo = faceInfo;
        this.facePos = facePos;
    }

    /** Null when no face was found. */
    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    /** The face's box, each side a fraction of the frame's width or height. */
    public RectF getFacePos() {
        return facePos;
    }
}
