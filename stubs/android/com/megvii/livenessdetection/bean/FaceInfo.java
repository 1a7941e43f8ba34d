/*
 * Stand-in for the Megvii Face++ liveness SDK (not served here): what the detector saw of the
 * face in one frame.
 */
package com.megvii.livenessdetection.bean;

public class FaceInfo {
    /** Likelihood, 0 to 1, that the left eye is closed or covered. */
    public float eyeLeftOcclusion;
    /** Likelihood, 0 to 1, that the right eye is closed or covered. */
    public float eyeRightOcclusion;
    /** Likelihood, 0 to 1, that the mouth is covered. */
    public float mouthOcclusion;
    public boolean faceTooLarge;
}
