/*
 * Every text update goes through setTextOrEmpty, which ignores a null view and shows null text as
 * empty. The strike-through and bold variants first change how the view draws, then set the text
 * the same way.
 */
package com.lanmevio.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Null-safe text setters for TextViews: a null text shows as empty. Plain, spanned and styled text
 * all go through setTextOrEmpty; the other names are the forms callers use for the same job.
 */
public class TextViewUtil {

    public static void setTextOrEmpty(TextView textView, CharSequence text) {
        if (textView != null) {
            // A null view is ignored, so an optional view can be passed without a check.
            textView.setText(text == null ? "" : text);
        }
    }

    /**
     * Same as setTextOrEmpty, like every plain setter below.
     */
    public static void setText(TextView textView, CharSequence text) {
        setTextOrEmpty(textView, text);
    }

    public static void showText(TextView textView, CharSequence text) {
        setTextOrEmpty(textView, text);
    }

    public static void setSpannableText(TextView textView, CharSequence text) {
        setTextOrEmpty(textView, text);
    }

    public static void setSpannedText(TextView textView, CharSequence text) {
        setTextOrEmpty(textView, text);
    }

    public static void setSpannable(TextView textView, CharSequence text) {
        setTextOrEmpty(textView, text);
    }

    public static void setSpanText(TextView textView, CharSequence text) {
        setTextOrEmpty(textView, text);
    }

    /**
     * Text with a line through it, as for an original price.
     */
    public static void setStrikeThroughText(TextView textView, CharSequence text) {
        if (textView != null) {
            // The flag is OR-ed into the paint's existing flags, so the others are kept. Nothing
            // here ever clears it, so it stays set through later plain setText calls on the same
            // view.
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setTextOrEmpty(textView, text);
        }
    }

    /**
     * An alias of setStrikeThroughText, as are setOldPriceText and setRawPriceText.
     */
    public static void setStrikeText(TextView textView, CharSequence text) {
        setStrikeThroughText(textView, text);
    }

    public static void setOldPriceText(TextView textView, CharSequence text) {
        setStrikeThroughText(textView, text);
    }

    public static void setRawPriceText(TextView textView, CharSequence text) {
        setStrikeThroughText(textView, text);
    }

    public static void setBoldText(TextView textView, CharSequence text) {
        if (textView != null) {
            // The bold typeface likewise stays on the view after later plain text calls.
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            setTextOrEmpty(textView, text);
        }
    }
}
