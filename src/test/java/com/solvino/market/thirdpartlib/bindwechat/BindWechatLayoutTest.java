/*
 * Checks the bind-WeChat bar on a bare activity with no WeChat package installed: a click tells
 * the listener that binding was requested and shows the client-required toast.
 */
package com.solvino.market.thirdpartlib.bindwechat;

import android.app.Activity;
import android.view.View;

import com.solvino.market.thirdpartlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BindWechatLayoutTest {

    /**
     * The bar asks to bind WeChat; tapping it starts WeChat's authorization, which needs the
     * WeChat app, absent here.
     */
    @Test
    public void bindingNeedsTheWeChatApp() {
        Activity coupons = Robolectric.buildActivity(Activity.class).setup().get();
        BindWechatLayout bar = new BindWechatLayout(coupons);
        // Records every listener call in order, so that one assertion shows exactly which ones
        // fired.
        final List<String> calls = new ArrayList<>();
        bar.setListener(new BindWechatLayout.BindWechatListener() {
            @Override
            public void onBindRequested() {
                calls.add("requested");
            }

            @Override
            public void onBindSuccess() {
                calls.add("success");
            }

            @Override
            public void onBindFailed() {
                calls.add("failed");
            }
        });
        assertEquals(View.VISIBLE, bar.getVisibility());

        bar.performClick();
        // Only "requested" is recorded: without the app, neither success nor failure is reported.
        assertEquals("[requested]", calls.toString());
        assertEquals(coupons.getString(R.string.third_msg_wx_client_required), ShadowToast.getTextOfLatestToast());
    }
}
