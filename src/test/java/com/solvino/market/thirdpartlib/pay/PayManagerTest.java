/*
 * Calls PayManager.pay for the "weixin" channel on a bare activity and records every callback as
 * its outcome and type. A PayData that was not submitted fails at once. One marked submitSucc is
 * stopped by the missing app, which shows the toast, adds no outcome and leaves no result receiver
 * behind.
 */
package com.solvino.market.thirdpartlib.pay;

import android.app.Activity;

import com.solvino.market.thirdpartlib.R;
import com.solvino.market.thirdpartlib.data.PayData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    private final List<String> outcomes = new ArrayList<>();

    private final PayManager.PayCallback callback = new PayManager.PayCallback() {
        @Override
        public void onSuccess(int type, String errMsgs) {
            outcomes.add("success " + type);
        }

        @Override
        public void onFailure(int type, String errMsgs) {
            outcomes.add("failure " + type);
        }
    };

    /**
     * WeChat pay without an order fails at once; with one, the missing WeChat app stops it before
     * anything is sent.
     */
    @Test
    public void weChatPay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayData data = new PayData();
        PayManager.pay(activity, "weixin", data, callback);
        assertEquals("failure 2", outcomes.get(0));

        // submitSucc is the flag that lets pay go past the first check.
        data.submitSucc = true;
        PayManager.pay(activity, "weixin", data, callback);
        assertEquals(activity.getString(R.string.third_msg_wx_client_required), ShadowToast.getTextOfLatestToast());
        // Still a single outcome: the second call reported neither success nor failure.
        assertEquals(1, outcomes.size());
        // No receiver was registered, because the pay request never went out.
        assertTrue(PayManager.payResultReceiver == null);
    }
}
