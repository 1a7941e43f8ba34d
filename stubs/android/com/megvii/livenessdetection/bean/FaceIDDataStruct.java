/*
 * Stand-in for the Megvii Face++ liveness SDK (not served here): what a finished detection hands
 * on for the server's check: delta, the detection's record, and the images taken, by name.
 */
package com.megvii.livenessdetection.bean;

import java.util.Map;

public class FaceIDDataStruct {
    public final String delta;
    public final Map<String, byte[]> images;

    public FaceIDDataStruct(String delta, Map<String, byte[]> images) {
        this.delta = delta;
        this.images = images;
    }
}
