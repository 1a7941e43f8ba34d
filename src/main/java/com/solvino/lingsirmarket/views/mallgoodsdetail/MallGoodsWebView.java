/*
 * Displays goods detail HTML, grows to the full height of its content and leaves scrolling to its
 * parent. populate ignores null or empty strings. Otherwise the HTML is adjusted in
 * loadClippedHtml and loaded as data. onTouchEvent only stops ancestors from intercepting and
 * returns false.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;

import com.lanmevio.entry.selection.Populator;
import com.solvino.market.appcommon.view.XBaseWebView;

public class MallGoodsWebView extends XBaseWebView implements Populator<String> {
    public MallGoodsWebView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Mixed-content mode lets an HTTPS page load HTTP resources. It is set only above
        // LOLLIPOP, so those devices keep their default mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public void populate(String model) {
        if (!TextUtils.isEmpty(model)) {
            setData(model);
        }
    }

    private void setData(String html) {
        loadClippedHtml(html, false);
    }

    @Override
    public void loadClippedHtml(String html, boolean onLoadComplete) {
        if(!TextUtils.isEmpty(html)) {
            try {
                StringBuffer sb = new StringBuffer(html);
                // Without a </body> tag the break goes at the end of the fragment.
                int bodyEnd = sb.indexOf("</body>");
                sb.insert(bodyEnd >= 0 ? bodyEnd : sb.length(), "<br/>");
                // Adds !important once, directly after the first width:100%, and only when the
                // markup has no !important anywhere. Example: style="width:100%;" becomes
                // style="width:100%!important;".
                if (!sb.toString().contains("!important") && sb.toString().contains("width:100%")) {
                    sb.insert(sb.indexOf("width:100%") + "width:100%".length(), "!important");
                }
                // The edited string is loaded as UTF-8 HTML data against a fixed base URL. Any
                // exception while editing or loading is printed, and nothing is loaded.
                loadDataWithBaseURL("http://www", sb.toString(),
                        "text/html", "utf-8", null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // let the web view take its full content height
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
        // bits hold the mode.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Ancestors may not intercept the rest of this gesture. Returning false reports the event
        // as unhandled by this view.
        requestDisallowInterceptTouchEvent(true);
        return false;
    }


}
