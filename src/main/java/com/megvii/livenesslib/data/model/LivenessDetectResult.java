/*
 * Builds a serializable detection result from the detector's delta and its named image map. It
 * picks out the two fixed images and collects all the others as action images.
 */
package com.megvii.livenesslib.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 活体检测结果, handed back to the caller that started the liveness page for a result. After a
 * failed detection every field is null.
 */
public class LivenessDetectResult implements Serializable {
    public String delta;
    public byte[] imageBest;
    public byte[] imageEnv;
    /**
     * The images taken during the actions, in the order of their names.
     */
    public List<byte[]> imageAllAction;

    /**
     * images as the detector names them: "image_best", "image_env" and one per action.
     */
    public LivenessDetectResult(String delta, Map<String, byte[]> images) {
        this.delta = delta;
        // With no image map only delta is set, and all image fields stay null.
        if (images == null) {
            return;
        }
        imageBest = images.get("image_best");
        imageEnv = images.get("image_env");
        imageAllAction = new ArrayList<>();
        // The TreeMap copy sorts the keys, so action images follow name order whatever the source
        // map's order; e.g. keys "a2" and "a1" give a1's image first.
        for (Map.Entry<String, byte[]> image : new TreeMap<>(images).entrySet()) {
            if (!"image_best".equals(image.getKey()) && !"image_env".equals(image.getKey())) {
                imageAllAction.add(image.getValue());
            }
        }
    }
}
