/*
 * WebView that wraps an html fragment in a fixed page head and tail before loading it. init turns
 * off the scroll bars and sets utf-8 as the default encoding. loadClippedHtml can also install a
 * client that lays the view out again when loading finishes.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for showing an html fragment (such as a goods description) fitted to the view width.
 */
public class XBaseWebView extends WebView {

    /**
     * Fixed page head: a device-width viewport with zoom off, images at most 100% wide with height
     * auto to keep their ratio, no body margin, and long words wrapped.
     */
    private static final String PAGE_HEAD = "<html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\"/>"
            + "<style>img{max-width:100%;height:auto;}body{margin:0;word-wrap:break-word;}</style>"
            + "</head><body>";
    private static final String PAGE_TAIL = "</body></html>";

    public XBaseWebView(Context context) {
        super(context);
        init();
    }

    public XBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setDefaultTextEncodingName("utf-8");
    }

    /**
     * Loads html as the body of a page whose images never exceed the view width.
     *
     * @param onLoadComplete when true the view lays itself out again once the page has loaded,
     *                       so a wrap_content height follows the content
     */
    public void loadClippedHtml(String html, boolean onLoadComplete) {
        // With a null base URL the page loads as about:blank, so relative links in the fragment
        // have no site to resolve against.
        loadDataWithBaseURL(null, PAGE_HEAD + html + PAGE_TAIL, "text/html", "utf-8", null);
        if (onLoadComplete) {
            // This replaces any WebViewClient already set on the view.
            setWebViewClient(new android.webkit.WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    view.requestLayout();
                }
            });
        }
    }
}
