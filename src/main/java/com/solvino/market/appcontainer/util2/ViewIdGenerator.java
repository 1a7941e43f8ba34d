package com.solvino.market.appcontainer.util2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View Id Generate
 */
public class ViewIdGenerator
{
    private static final AtomicInteger counter = new AtomicInteger(1);

    /**
     * generate a new Id
     * @return new Id
     * @see android.view.View#generateViewId()
     */
    @SuppressLint("NewApi")
    public static int generateId()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            while (true)
            {
                int result = counter.get();
                // Keep ids at or below 0x00FFFFFF.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF)
                    newValue = 1; // Roll over to 1, not 0.
                // Retries if another thread moved the counter after the read, so two callers never
                // get the same value from one step.
                if (counter.compareAndSet(result, newValue))
                    return result;
            }
        }
        else
        {
            // From API 17 the platform generator is used and this counter is left untouched.
            return View.generateViewId();
        }
    }
}
