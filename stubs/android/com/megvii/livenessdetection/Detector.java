/*
 * Stand-in for the Megvii Face++ liveness SDK (not served here; a device SDK is not rebuilt):
 * the liveness detector, which runs only with the SDK's native engine and a valid licence. The
 * stand-in has neither, so init fails, frames are not detected and the listener is never called.
 */
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

public class Detector {

    /** The action the user is asked for, or DONE when none is left. */
    public enum DetectionType {
        BLINK, MOUTH, POS_YAW, POS_PITCH, DONE
    }

    public enum DetectionFailedType {
        TIMEOUT, ACTIONBLEND, NOTVIDEO
    }

    public interface DetectionListener {

        /** The current action was done; returns the next one, or DONE. */
        DetectionType onDetectionSuccess(DetectionFrame validFrame);

        /** A frame was looked at; timeout: milliseconds left for the current action. */
        void onFrameDetected(long timeout, DetectionFrame detectionFrame);

        void onDetectionFailed(DetectionFailedType type);
    }

    public Detector(Context context, DetectionConfig config) {
    }

    /**
     * Loads the engine with model; false: it did not start (here: always, no engine or licence).
     */
    public boolean init(Context context, byte[] model, String modelPath) {
        return false;
    }

    public void setDetectionListener(DetectionListener listener) {
    }

    /**
     * Looks at one camera frame (NV21); false: not looked at, as the detector did not start.
     */
    public boolean doDetection(byte[] data, int width, int height, int angle) {
        return false;
    }

    /**
     * Ignored here; the SDK's detector switches to watching for the given action.
     */
    public void changeDetectionType(DetectionType type) {
    }

    public void reset() {
    }

    /**
     * What the detection gathered: nothing, as none ran.
     */
    public FaceIDDataStruct getFaceIDDataStruct() {
        return new FaceIDDataStruct(null, null);
    }

    public void release() {
    }
}
