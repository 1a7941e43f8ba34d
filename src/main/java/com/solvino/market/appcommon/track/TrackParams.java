/*
 * Immutable key/value pair built through of(); EventTracker skips one whose key is null and sends
 * a null value as an empty string.
 */
package com.solvino.market.appcommon.track;

/**
 * 统计事件的一个属性（名称和值）
 */
public class TrackParams {

    public final String key;
    public final String value;

    private TrackParams(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static TrackParams of(String key, String value) {
        return new TrackParams(key, value);
    }
}
