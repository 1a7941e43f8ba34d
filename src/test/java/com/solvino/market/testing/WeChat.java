/*
 * A JUnit rule that stands in for the WeChat app and its sign-in server. before installs a fake
 * com.tencent.mm package, starts the server, and sets the JVM's https proxy and trust store
 * properties so that https calls reach and trust it. after puts each property back and stops the
 * server. answer delivers a response through the open SDK's MMessageActV2 channel as if WeChat
 * sent it, and returns the activity the app started to take it.
 */
package com.solvino.market.testing;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import wechat.WeChatServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The WeChat app and WeChat's sign-in server for one test: WeChat's package is installed, the
 * server stand-in (stubs/server/wechat) runs, and the device reaches it as through a proxy setting
 * and an installed certificate (the JVM's https proxy and trust store settings).
 */
public class WeChat extends ExternalResource {

    /**
     * SETTINGS, the values array in before and previous are parallel: index i in each refers to
     * the same property.
     */
    private static final String[] SETTINGS = {"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    public final WeChatServer server = new WeChatServer();
    /**
     * A null entry means the property was unset before, which after restores by clearing it.
     */
    private final String[] previous = new String[SETTINGS.length];

    @Override
    protected void before() throws Throwable {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // Where WeChat takes pay requests: the SDK sends a PayReq only to a WeChat that names one.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // server.start returns the port that the proxy port is set to; the keystore path, its
        // password and the PKCS12 type make the JVM trust the server's certificate.
        String[] values = {"127.0.0.1", String.valueOf(server.start()), server.keyStore().getPath(), WeChatServer.PASSWORD, "PKCS12"};
        for (int i = 0; i < SETTINGS.length; i++) {
            // setProperty returns the previous value, so it is saved in the same step that
            // replaces it.
            previous[i] = System.setProperty(SETTINGS[i], values[i]);
        }
    }

    /** Hands the answer to the app as the WeChat app does (the SDK's channel); returns the intent it started. */
    public Intent answer(BaseResp resp) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // A context for com.tencent.mm makes the message leave from WeChat's package, so the
        // package installed in before is needed here.
        MMessageActV2.send(app.createPackageContext("com.tencent.mm", 0), args);
        return shadowOf(app).getNextStartedActivity();
    }

    @Override
    protected void after() {
        for (int i = 0; i < SETTINGS.length; i++) {
            if (previous[i] == null) {
                System.clearProperty(SETTINGS[i]);
            } else {
                System.setProperty(SETTINGS[i], previous[i]);
            }
        }
        try {
            server.stop();
        } catch (Exception e) {
            // after cannot throw a checked exception, so a failure to stop is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
