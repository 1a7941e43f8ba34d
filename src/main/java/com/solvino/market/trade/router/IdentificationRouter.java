/*
 * A single instance, created on first use, holds the flag across pages, so the page that starts
 * verification and the page that later resumes see the same state. The flag turns one resume into
 * exactly one RefreshOrderEvent on the default EventBus.
 */
package com.solvino.market.trade.router;

import android.app.Activity;
import android.content.Context;

import com.solvino.market.appcommon.event.RefreshOrderEvent;
import com.solvino.market.appcommon.router.IdentifyRouter;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends the order confirm page into identity verification, through IdentifyRouter. When the page
 * comes back to the front after that, the order is reloaded, because the user's credit state may
 * have changed.
 */
public class IdentificationRouter extends IdentifyRouter {

    private static IdentificationRouter instance;

    /**
     * Set when verification was started from here, cleared by the next onPageResume.
     */
    private boolean identifying;

    /**
     * synchronized so that two first calls cannot create two instances with separate flags.
     */
    public static synchronized IdentificationRouter getInstance() {
        if (instance == null) {
            instance = new IdentificationRouter();
        }
        return instance;
    }

    public void goToIdentify(String fromAction, Context context, boolean finishCurrent) {
        // Set before starting, so the resume that follows the verification page finds it true.
        identifying = true;
        startIdentify(fromAction, context, finishCurrent);
    }

    public void startIdentification(String fromAction, Context context, boolean finishCurrent) {
        goToIdentify(fromAction, context, finishCurrent);
    }

    public void onPageResume(Activity activity) {
        if (identifying) {
            // Cleared before posting, so later resumes post nothing until verification is started
            // again.
            identifying = false;
            EventBus.getDefault().post(new RefreshOrderEvent());
        }
    }
}
