/*
 * Turns HTML text into styled, clickable Spanned text and wraps plain text in font tags. fromHtml
 * parses through HtmlParser with an HtmlTagHandler, then swaps every URLSpan for a ClickableSpan.
 * That span reports the URL to an OnHtmlUrlClickListener, with a one-second repeat guard. It takes
 * its look from an OnDrawStateListener or a fixed blue. setLinkForTextView puts the result into a
 * TextView and enables link taps.
 */
package com.solvino.market.appcommon.utils.html;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class HtmlUtils {

    public static Spanned fromHtml(String source) {
        return fromHtml(source, null, null);
    }

    public static Spanned fromHtml(String source, final OnHtmlUrlClickListener listener) {
        return fromHtml(source, listener, null);
    }

    public static Spanned fromHtml(String source, final OnHtmlUrlClickListener listener, final OnDrawStateListener drawListener) {
        if (TextUtils.isEmpty(source)) {
            return new SpannedString("");
        }
        String formatStr = source;
        try {
            // Newlines and carriage returns become <br> before parsing, so a \r\n pair yields two
            // breaks.
            formatStr = source.replaceAll("\\n", "<br>");
            formatStr = formatStr.replaceAll("\\r", "<br>");
            Spanned html = HtmlParser.buildSpannedText(formatStr, new HtmlTagHandler());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(html);
            URLSpan[] spans = spannableStringBuilder.getSpans(0, html.length(), URLSpan.class);
            for (URLSpan sp : spans) {
                final String url = sp.getURL();
                int start = spannableStringBuilder.getSpanStart(sp);
                int end = spannableStringBuilder.getSpanEnd(sp);
                int flag = spannableStringBuilder.getSpanFlags(sp);
                // The replacement keeps each URLSpan's range and flags but routes clicks to the
                // listener instead of URLSpan's default of opening the link. With a null listener,
                // the link does nothing.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    private int mInterval = 1000;// 点击间隔
                    private long mMillis;
                    private int mId;

                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            if (widget.getId() == mId) {
                                // Repeat clicks on the same view are dropped until more than 1000
                                // ms have passed since the last delivered click. For clicks at
                                // 5000, 5500 and 6200 ms, the first and third are delivered. The
                                // state lives in this span, so each link throttles on its own.
                                if (System.currentTimeMillis() - mMillis > mInterval) {
                                    listener.onClick(url);
                                    mMillis = System.currentTimeMillis();
                                    mId = widget.getId();
                                }
                            } else {
                                // A click from a different view id is delivered at once and starts
                                // a new interval for that view.
                                mMillis = System.currentTimeMillis();
                                mId = widget.getId();
                                listener.onClick(url);
                            }
                        }
                    }

                    @Override
                    public CharacterStyle getUnderlying() {
                        return super.getUnderlying();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // super is not called, so the default link color and underline are not
                        // applied, and the listener or the fixed color decides the look.
                        if (drawListener != null)
                        {
                            drawListener.onDrawState(ds);
                        } else
                            ds.setColor(Color.parseColor("#468AE6"));
                    }
                };
                spannableStringBuilder.removeSpan(sp);
                spannableStringBuilder.setSpan(clickableSpan, start, end, flag);
            }
            return spannableStringBuilder;
        } catch (Exception e) {
            // On any failure the text is returned unstyled, with its <br> tags left as literal
            // characters.
            return new SpannedString(formatStr);
        }
    }


    public static String setHtmlColor(String text, String color, int sp) {
        return setHtmlColor(text, color, sp, false);
    }

    /**
     * The size attribute receives sp as given. For text "a\nb", color "#FF0000", size 14 and bold,
     * the result is <font color='#FF0000' size=14><b>a<br>b</b></font>.
     */
    public static String setHtmlColor(String text, String color, int sp, boolean isBold) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String formatStr = text;
        formatStr = text.replaceAll("\\n", "<br>");
        formatStr = formatStr.replaceAll("\\r", "<br>");
        if (isBold) {
            return String.format("<font color='%s' size=%s><b>%s</b></font>", color, sp, formatStr);
        }
        return String.format("<font color='%s' size=%s>%s</font>", color, sp, formatStr);
    }

    public static String setHtmlColor(String text, String color) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String formatStr = text;
        formatStr = text.replaceAll("\\n", "<br>");
        formatStr = formatStr.replaceAll("\\r", "<br>");
        return String.format("<font color='%s'>%s</font>", color, formatStr);
    }

    public static void setLinkForTextView(TextView view, String str, OnHtmlUrlClickListener listener) {
        if (view == null) {
            return;
        }
        view.setText(fromHtml(str, listener, null));
        // LinkMovementMethod is what lets a TextView pass taps to the ClickableSpans. The
        // transparent highlight hides the background a tapped link would otherwise get.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
    }


    /**
     * Matches the three-argument form, except that the draw listener replaces the default blue
     * link color.
     */
    public static void setLinkForTextView(TextView view, String str, OnHtmlUrlClickListener listener, OnDrawStateListener onDrawListener) {
        if (view == null) {
            return;
        }
        view.setText(fromHtml(str, listener, onDrawListener));
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
    }

    public interface OnHtmlUrlClickListener {
        void onClick(String url);
    }

    public interface OnDrawStateListener {
        void onDrawState(TextPaint ds);
    }

}
