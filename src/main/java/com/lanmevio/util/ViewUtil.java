/*
 * Static aliases that forward to TextViewUtil, so a null view is ignored and null text shows as
 * empty.
 */
package com.lanmevio.util;

import android.widget.TextView;

/**
 * Text setters for views; they behave as the TextViewUtil ones.
 */
public class ViewUtil {

    /**
     * One of several names for the same plain setter.
     */
    public static void setText(TextView textView, CharSequence text) {
        TextViewUtil.setTextOrEmpty(textView, text);
    }

    public static void setString(TextView textView, CharSequence text) {
        TextViewUtil.setTextOrEmpty(textView, text);
    }

    public static void bindText(TextView textView, CharSequence text) {
        TextViewUtil.setTextOrEmpty(textView, text);
    }

    public static void setStyledText(TextView textView, CharSequence text) {
        TextViewUtil.setTextOrEmpty(textView, text);
    }

    public static void setSpannableText(TextView textView, CharSequence text) {
        TextViewUtil.setTextOrEmpty(textView, text);
    }

    public static void setSpannedText(TextView textView, CharSequence text) {
        TextViewUtil.setTextOrEmpty(textView, text);
    }

    /**
     * Unlike the others, this adds the strike-through flag, which then stays on the view.
     */
    public static void setStrikeThroughText(TextView textView, CharSequence text) {
        TextViewUtil.setStrikeThroughText(textView, text);
    }
}
