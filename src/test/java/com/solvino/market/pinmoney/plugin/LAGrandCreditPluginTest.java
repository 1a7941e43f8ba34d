package com.solvino.market.pinmoney.plugin;

import android.content.Intent;

import com.solvino.market.appcontainer.business.LABridgeActivity;
import com.solvino.market.appcontainer.business.LACommandManager;
import com.solvino.market.appcontainer.business.LAPluginManager;
import com.solvino.market.pinmoney.activity.AuthenticationServiceActivity;
import com.solvino.market.pinmoney.activity.BankCardIdentificationActivity;
import com.solvino.market.testing.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The credit commands a web page sends through the container (registered as the main page does). */
@RunWith(RobolectricTestRunner.class)
public class LAGrandCreditPluginTest {

    /**
     * The bridge page each command runs against, built anew before every test.
     */
    private LABridgeActivity page;

    @Before
    public void openWebPage() {
        // Plugins are registered before the page is built, in the same way the main page registers
        // them.
        LAPluginManager.getInstance().addPlugin(LAGrandCreditPlugin.class);
        LAPluginManager.getInstance().addPlugin(LALivenessPlugin.class);
        Intent intent = LABridgeActivity.getIntent(RuntimeEnvironment.getApplication(), null, null, "http://localhost/credit.html");
        page = Robolectric.buildActivity(LABridgeActivity.class, intent).setup().get();
    }

    /**
     * Builds the command JSON by concatenation, with callbackId "cb1". The data is spliced in raw,
     * so it must be valid JSON. The returned intent is removed from Robolectric's queue.
     */
    private Intent send(String plugin, String handName, String data) {
        LACommandManager.getInstance().executeCommand(page, "winbridge://{\"plugin\":\"" + plugin + "\",\"handName\":\""
                + handName + "\",\"callbackId\":\"cb1\",\"responseData\":" + data + "}");
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void grantAndBankCardQuotaOpenTheirScreens() {
        assertEquals(AuthenticationServiceActivity.class.getName(),
                send("grandcredit", "startGrandCredit", "{}").getComponent().getClassName());
        Intent bankCard = send("grandcredit", "quotaCredit", "{\"grantConfigType\":\"bankcard\"}");
        assertEquals(BankCardIdentificationActivity.class.getName(), bankCard.getComponent().getClassName());
        // The bank-card quota starts BankCardIdentificationActivity with "type" 1.
        assertEquals(1, bankCard.getIntExtra("type", -1));
    }

    @Test
    public void faceCheckNeverStartsWithoutALicence() throws Exception {
        // A null intent means nothing started. The toast comes asynchronously, so the test polls
        // for it.
        assertNull(send("grandcredit", "quotaCredit", "{\"grantConfigType\":\"face\"}"));
        MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("人脸识别授权失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // Clearing toasts keeps the next wait from being satisfied by the first toast.
        ShadowToast.reset();
        assertNull(send("faceid", "livingDetection", "{\"actionCount\":2}"));
        MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("人脸识别授权失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // No activity may have started late after either command.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
