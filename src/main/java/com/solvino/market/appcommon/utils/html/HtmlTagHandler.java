/*
 * Handles only font tags: an opening tag pushes the output length with its color and size
 * attributes, and the closing tag pops the innermost entry and spans the text added since with a
 * foreground color and an absolute size in dp. Returning true for every font tag keeps Html from
 * applying its own font handling; other tags return false and go to Html.
 */
package com.solvino.market.appcommon.utils.html;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Takes the font tag, so that besides color its size attribute (in dp, as setHtmlColor writes it)
 * is applied; every other tag is left to Html.
 */
public class HtmlTagHandler implements HtmlParser.TagHandler {

    private static class Font {
        int start;
        String color;
        String size;
    }

    /**
     * A stack, so nested font tags each close against their own opening.
     */
    private final Deque<Font> fonts = new ArrayDeque<>();

    @Override
    public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
        if (!"font".equalsIgnoreCase(tag)) {
            return false;
        }
        if (opening) {
            Font font = new Font();
            font.start = output.length();
            font.color = attributes.getValue("color");
            font.size = attributes.getValue("size");
            fonts.push(font);
        } else if (!fonts.isEmpty()) {
            Font font = fonts.pop();
            int end = output.length();
            // A font tag with no text inside gets no span.
            if (end > font.start) {
                if (font.color != null) {
                    try {
                        // Color.parseColor takes #RRGGBB, #AARRGGBB and some colour names; a value
                        // it rejects is ignored and the text keeps its colour.
                        output.setSpan(new ForegroundColorSpan(Color.parseColor(font.color)), font.start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                if (font.size != null) {
                    try {
                        // true means the number is in dp, e.g. size="14" gives 14dp; values such
                        // as "+1" fail to parse and are ignored.
                        output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(font.size.trim()), true), font.start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return true;
    }
}
