/*
 * Drives page turns with one Runnable posted on a main-thread Handler: startAutoScroll schedules
 * it, each run turns a page and posts itself again, and stopAutoScroll removes it.
 */
package com.solvino.market.appcontainer.android.common.view.baseview.viewpager.looping;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * ViewPager that turns to the next page every interval while auto scroll runs, going back to the
 * first page after the last.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Milliseconds between two turns.
     */
    private long interval = 3000;
    /**
     * Bound to the main looper, so setCurrentItem always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or a single page nothing turns, but the task still posts itself
            // again.
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps around: with 4 pages, page 3 goes to (3 + 1) % 4 = 0.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // interval is read each time the task is posted again, so setInterval takes effect
            // from the next wait.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Starts, or restarts, turning pages; the first turn comes after delayTimeInMills.
     */
    public void startAutoScroll(int delayTimeInMills) {
        // Removing the task first keeps a repeated start from running two loops.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, delayTimeInMills);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }
}
