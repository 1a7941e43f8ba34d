/*
 * start launches a daemon Timer whose task runs at once and then every 100 ms. It measures the
 * time left against elapsedRealtime, so changes to the wall clock do not move the end. A new
 * start, or cancel, first drops the running timer.
 */
package com.solvino.lingsirmarket.utils;

import android.os.SystemClock;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts a remaining time in milliseconds down to zero. Every 100 ms the listener gets the time
 * left as hours, minutes, seconds and tenths; the call comes on the timer's own thread, so views
 * post their updates. The last call has isEnd true and the timer stops after it.
 */
public class TimeDownUtil {

    private Timer timer;

    public void start(long remainTime, final TimeDownListener listener) {
        cancel();
        final long endTime = SystemClock.elapsedRealtime() + remainTime;
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long left = endTime - SystemClock.elapsedRealtime();
                boolean isEnd = left <= 0;
                if (isEnd) {
                    left = 0;
                    // This cancel is the TimerTask's own, not the outer method. The task stops
                    // after this run, while the timer field stays set until the next start or
                    // cancel.
                    cancel();
                }
                // For example 3,723,400 ms gives "01", "02", "03" and "4".
                String hours = format(left / 3600000);
                String minutes = format(left % 3600000 / 60000);
                String seconds = format(left % 60000 / 1000);
                // Tenths are not padded; hours past 99 show more than two digits.
                String tenths = String.valueOf(left % 1000 / 100);
                if (listener != null) {
                    listener.onprocess(hours + ":" + minutes + ":" + seconds, hours, minutes, seconds, tenths, isEnd);
                }
            }
        }, 0, 100);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static String format(long value) {
        return String.format(Locale.US, "%02d", value);
    }

    public interface TimeDownListener {
        void onprocess(String remainTimeFormat, String hours, String minutes, String seconds, String ms, boolean isEnd);
    }
}
