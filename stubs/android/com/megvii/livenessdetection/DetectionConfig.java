/*
 * Stand-in for the Megvii Face++ liveness SDK (not served here): the detector's settings. The
 * project uses the defaults only.
 */
package com.megvii.livenessdetection;

public class DetectionConfig {

    private DetectionConfig() {
    }

    public static class Builder {

        public DetectionConfig build() {
            return new DetectionConfig();
        }
    }
}
