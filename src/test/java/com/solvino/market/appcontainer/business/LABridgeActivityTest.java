package com.solvino.market.appcontainer.business;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LABridgeActivityTest {

    private static final String PAGE = "http://shop.example/act/index.html";
    private static final String CALLBACK = "javascript:window.WinJSBridge.callback(";

    /** Opens the page as a screen of the app does: a web link through the router and its http handler. */
    private ActivityController<LABridgeActivity> open() {
        // A plain activity acts as the launching screen so that the intent the router starts can
        // be captured.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Router.execute(screen, PAGE, new RouterUrlHandler());
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Returns an unstarted controller so each test chooses how far the lifecycle goes.
        return Robolectric.buildActivity(LABridgeActivity.class, intent);
    }

    /**
     * responseData is inserted as raw JSON and nothing is escaped, so the values passed in must
     * not contain quotes.
     */
    private static String command(String plugin, String handName, String callbackId, String params) {
        return "{\"plugin\":\"" + plugin + "\",\"handName\":\"" + handName + "\",\"callbackId\":\""
                + callbackId + "\",\"responseData\":" + params + "}";
    }

    /** The answer the page got: the argument of the last WinJSBridge.callback the WebView ran. */
    private static JsonObject answer(WebView web) {
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith(CALLBACK));
        // Drops the callback prefix and the closing parenthesis, which assumes the single argument
        // is the whole rest of the script.
        return new JsonParser().parse(js.substring(CALLBACK.length(), js.length() - 1)).getAsJsonObject();
    }

    @Test
    public void pageCallReachesPluginAndItsAnswerComesBack() {
        ActivityController<LABridgeActivity> controller = open().create();
        WebView web = controller.get().getWebView();
        // The page is already loaded after create alone, before start or resume.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        controller.start().resume().visible();

        // location.href = winbridge://<url-encoded command>
        String copy = command("clipboard", "copyToClipboard", "cb_1", "{\"text\":\"CODE-42\"}");
        // true keeps the WebView from navigating to the command address; the command runs before
        // this returns, since the clipboard is checked immediately afterwards.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "winbridge://" + Uri.encode(copy)));
        ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        JsonObject copied = answer(web);
        assertEquals("cb_1", copied.get("callbackId").getAsString());
        // The outer code is the bridge's own result; data.code is the one the plugin reported.
        assertEquals(0, copied.get("code").getAsInt());
        assertEquals(0, copied.getAsJsonObject("data").get("code").getAsInt());

        // AppBridge.txt's WinJSBridge.call: prompt('', 'winbridge://<command>')
        String read = command("clipboard", "clipboardText", "cb_2", "{}");
        // The prompt path is not URL-encoded and returns true to show the prompt was consumed.
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, PAGE, "", "winbridge://" + read,
                new JsPromptResult(result -> { })));
        JsonObject text = answer(web);
        assertEquals("cb_2", text.get("callbackId").getAsString());
        // The read returns the text the navigation path copied, so both channels reach the same
        // plugin.
        assertEquals("CODE-42", text.getAsJsonObject("data").get("text").getAsString());
    }

    @Test
    public void unknownPluginHandlerOrEmptyCommandIsAnsweredWithItsCode() {
        LABridgeActivity activity = open().setup().get();
        WebView web = activity.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();

        client.shouldOverrideUrlLoading(web, "winbridge://" + Uri.encode(command("nosuch", "copyToClipboard", "cb_3", "{}")));
        JsonObject noPlugin = answer(web);
        assertEquals("cb_3", noPlugin.get("callbackId").getAsString());
        // The callbackId is echoed even on failure; an unknown plugin gives 2, an unknown handler
        // 3, and an empty command 1.
        assertEquals(2, noPlugin.get("code").getAsInt());

        client.shouldOverrideUrlLoading(web, "winbridge://" + Uri.encode(command("clipboard", "nosuch", "cb_4", "{}")));
        JsonObject noHandler = answer(web);
        assertEquals("cb_4", noHandler.get("callbackId").getAsString());
        assertEquals(3, noHandler.get("code").getAsInt());

        client.shouldOverrideUrlLoading(web, "winbridge://");
        assertEquals(1, answer(web).get("code").getAsInt());
    }

    @Test
    public void installedPluginAppIsReportedAndOpensFromItsFolder() throws Exception {
        LABridgeActivity activity = open().setup().get();
        WebView web = activity.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The same command is sent twice, before and after the plugin's start file exists.
        String isInstalled = "winbridge://" + Uri.encode(command("controller", "isInstalled", "cb_5", "{\"appid\":\"shop\"}"));

        client.shouldOverrideUrlLoading(web, isInstalled);
        assertFalse(answer(web).getAsJsonObject("data").get("isInstalled").getAsBoolean());

        File start = new File(activity.getFilesDir(), "plugins/shop/www/index.html");
        start.getParentFile().mkdirs();
        // An empty file is enough, since only the start page's existence is tested.
        new FileOutputStream(start).close();
        client.shouldOverrideUrlLoading(web, isInstalled);
        assertTrue(answer(web).getAsJsonObject("data").get("isInstalled").getAsBoolean());

        client.shouldOverrideUrlLoading(web, "winbridge://" + Uri.encode(command("controller", "openApp", "cb_6", "{\"appid\":\"shop\"}")));
        Intent app = shadowOf(activity).getNextStartedActivity();
        // Creating the opened bridge activity is enough for it to load its start page.
        WebView appWeb = Robolectric.buildActivity(LABridgeActivity.class, app).create().get().getWebView();
        String page = shadowOf(appWeb).getLastLoadedUrl();
        assertEquals("file://" + start.getPath(), page);
        // false lets the container load its own plugin page, because the files folder is
        // whitelisted.
        assertFalse(shadowOf(appWeb).getWebViewClient().shouldOverrideUrlLoading(appWeb, page));
    }

    @Test
    public void relativePageOfAFolderAddressOpensInThatFolder() {
        // The address ends in "/", so it names a folder rather than a page.
        Intent intent = LABridgeActivity.getIntent(RuntimeEnvironment.getApplication(), null, null, "http://shop.example/act/");
        WebView web = Robolectric.buildActivity(LABridgeActivity.class, intent).setup().get().getWebView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "winbridge://" + Uri.encode(command("controller", "openwin", "cb_8", "{\"url\":\"next.html\"}")));
        assertEquals("http://shop.example/act/next.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void whitelistLetsOnlyTheAppsOwnFilesLoadAndOnlyThePagesItNamesRunCommands() throws Exception {
        LABridgeActivity activity = open().setup().get();
        WebView web = activity.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Canonical, because the whitelist compares canonical paths.
        String files = activity.getFilesDir().getCanonicalPath();

        // shouldOverrideUrlLoading: false lets the WebView load the file, true keeps it out
        assertFalse(client.shouldOverrideUrlLoading(web, "file://" + files + "/plugins/a/www/index.html"));
        assertFalse(client.shouldOverrideUrlLoading(web, "file:///android_asset/index.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "file:///data/system/other.html"));
        // Two "../" steps climb out of the files folder, so the load is kept out.
        assertTrue(client.shouldOverrideUrlLoading(web, "file://" + files + "/../../other/index.html"));
        // A non-null response replaces the request, so the script outside the folder never loads,
        // while null lets the one inside load.
        assertNotNull(client.shouldInterceptRequest(web, "file://" + files + "/../x.js"));
        assertNull(client.shouldInterceptRequest(web, "file://" + files + "/plugins/a/www/app.js"));

        // non-http addresses must match the configured pattern; http(s) always passes it
        String pattern = LAConfig.PATTERN_WHITE_URL;
        try {
            LAConfig.updateWhiteUrlPattern("file://.*");
            assertNotNull(client.shouldInterceptRequest(web, "content://other.app/data"));
            assertNull(client.shouldInterceptRequest(web, "file://" + files + "/plugins/a/www/app.js"));
            assertNull(client.shouldInterceptRequest(web, "https://shop.example/app.js"));

            // bridge commands run only for pages the pattern names, http(s) pages too
            String copy = command("clipboard", "copyToClipboard", "cb_7", "{\"text\":\"CODE-7\"}");
            // The prompt is still consumed, but the command does not run.
            assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, PAGE, "", "winbridge://" + copy,
                    new JsPromptResult(result -> { })));
            client.shouldOverrideUrlLoading(web, "winbridge://" + Uri.encode(copy));
            assertFalse(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        } finally {
            // The pattern is static, so it is restored for the other tests.
            LAConfig.PATTERN_WHITE_URL = pattern;
        }
    }
}
