/*
 * Counts down by posting ticks to a main-looper Handler. start records the end against
 * elapsedRealtime and shows the time at once, on the caller's thread. Each show posts the next
 * tick until nothing is left, then notifies the listener once. stop removes the pending tick;
 * release also drops the views and the listener.
 */
package com.solvino.lingsirmarket.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.platform.helper.EntryIntent;

import java.util.Locale;

/**
 * 倒计时工具: shows a remaining time in milliseconds as days, hours, minutes and seconds, once a
 * second on the main thread. At zero the listener gets an empty Entry with ACTION_TIME_DOWN.
 */
public class TimeLimitUtil {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView dayTv, hourTv, minuteTv, secondTv;
    private SelectionListener<Entry> listener;
    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    public void start(TextView day, TextView hour, TextView minute, TextView second, long time, SelectionListener<Entry> listener) {
        // Removes a tick pending from an earlier run, so two countdowns never write into the same
        // views.
        stop();
        this.dayTv = day;
        this.hourTv = hour;
        this.minuteTv = minute;
        this.secondTv = second;
        this.listener = listener;
        this.endTime = SystemClock.elapsedRealtime() + time;
        show();
    }

    private void show() {
        long left = Math.max(0, endTime - SystemClock.elapsedRealtime());
        // Rounded up to whole seconds, so 90,500 ms left shows 00 00 01 31.
        long seconds = (left + 999) / 1000;
        setText(dayTv, seconds / 86400);
        setText(hourTv, seconds % 86400 / 3600);
        setText(minuteTv, seconds % 3600 / 60);
        setText(secondTv, seconds % 60);
        if (left > 0) {
            // Waits only until the shown second changes. With 90,500 ms left, the next tick comes
            // after 500 ms, when 90,000 ms shows 00 00 01 30; after that, ticks are 1000 ms apart.
            long delay = left % 1000;
            handler.postDelayed(tick, delay == 0 ? 1000 : delay);
        } else if (listener != null) {
            listener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_TIME_DOWN"));
        }
    }

    private static void setText(TextView tv, long value) {
        if (tv != null) {
            tv.setText(String.format(Locale.US, "%02d", value));
        }
    }

    /**
     * 停止倒计时; start can run it again.
     */
    public void stop() {
        handler.removeCallbacks(tick);
    }

    /**
     * Stops and lets go of the views and the listener.
     */
    public void release() {
        stop();
        dayTv = hourTv = minuteTv = secondTv = null;
        listener = null;
    }
}
