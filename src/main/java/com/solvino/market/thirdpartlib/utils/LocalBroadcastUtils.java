/*
 * Static wrappers over the process-wide LocalBroadcastManager, so intents sent here reach only
 * receivers registered through registerReceiver in the same app process.
 */
package com.solvino.market.thirdpartlib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadcastUtils {

    /**
     * Pass the same receiver instance that was registered.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver br)  {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(br);
    }

    public static void registerReceiver(Context context, BroadcastReceiver br, IntentFilter filter)  {
        LocalBroadcastManager.getInstance(context).registerReceiver(br, filter);
    }

    public static void sendBroadcast(Context context, Intent intent)  {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
