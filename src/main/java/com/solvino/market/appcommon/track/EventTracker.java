/*
 * Sends one statistics event with any number of key/value attributes. The attributes are collected
 * into a fresh map and passed in a single call; TrackParams supplies the pairs and TrackEventId
 * the ids.
 */
package com.solvino.market.appcommon.track;

import android.content.Context;

import com.baidu.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件统计，发往统计服务。The params become the event's attributes; a null value is sent as "".
 */
public class EventTracker {

    public static void onEvent(Context context, String eventId, TrackParams... params) {
        Map<String, String> attributes = new HashMap<>();
        // An explicit null array instead of varargs leaves the map empty rather than failing.
        if (params != null) {
            for (TrackParams param : params) {
                // Null entries and null keys are skipped; with a repeated key the last value wins.
                if (param != null && param.key != null) {
                    attributes.put(param.key, param.value == null ? "" : param.value);
                }
            }
        }
        // The event id serves as both id and label, counted once per call.
        StatService.onEvent(context, eventId, eventId, 1, attributes);
    }
}
