/*
 * Stand-in for the Megvii Face++ liveness SDK (not served here; a device SDK is not rebuilt):
 * judges whether the face in a frame is fit for detection. The stand-in has no engine to measure
 * light, blur or pose; it reports only a frame without a face.
 */
package com.megvii.livenessdetection;

import java.util.ArrayList;
import java.util.List;

public class FaceQualityManager {

    public enum FaceQualityErrorType {
        FACE_NOT_FOUND, FACE_POS_DEVIATED, FACE_NONINTEGRITY, FACE_TOO_DARK, FACE_TOO_BRIGHT,
        FACE_TOO_SMALL, FACE_TOO_LARGE, FACE_TOO_BLURRY, FACE_OUT_OF_RECT
    }

    /**
     * Both thresholds are ignored here; the SDK uses them to report FACE_TOO_LARGE or
     * FACE_TOO_SMALL.
     */
    public FaceQualityManager(float faceMaxSizeRatioThreshold, float faceMinSizeRatioThreshold) {
    }

    /**
     * What is wrong with the face in frame; empty when nothing is.
     */
    public List<FaceQualityErrorType> feedFrame(DetectionFrame frame) {
        List<FaceQualityErrorType> errors = new ArrayList<>();
        if (frame == null || frame.getFaceInfo() == null) {
            errors.add(FaceQualityErrorType.FACE_NOT_FOUND);
        }
        return errors;
    }
}
