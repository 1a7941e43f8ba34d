/*
 * Subclasses put their click work in doClick, while the final onClick decides whether a click gets
 * through at all.
 */
package com.solvino.market.appcommon.view.listener;

import android.view.View;

/**
 * Click listener that ignores a second click arriving within MIN_CLICK_INTERVAL ms of the last
 * handled one, so a double tap does not act twice.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;

    /**
     * Starts at 0, so the first click always passes; a click at 1000 ms after a handled one at 800
     * ms is dropped (200 < 500) and leaves this time unchanged.
     */
    private long lastClickTime;

    public abstract void doClick(View v);

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            doClick(v);
        }
    }
}
