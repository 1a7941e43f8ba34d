/*
 * Records a labelled Baidu Mobile Statistics event with a count of 1 and no extra attributes.
 */
package com.solvino.market.appcommon.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * 百度移动统计：带标签的事件
 */
public class MTJUtil {

    public static void onEvent(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label, 1, null);
    }
}
