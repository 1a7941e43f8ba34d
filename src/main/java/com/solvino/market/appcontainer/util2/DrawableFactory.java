/*
 * Builds a GradientDrawable background from a corner radius, a stroke and a fill. Any color equal
 * to the unset marker is replaced by transparent.
 */
package com.solvino.market.appcontainer.util2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.solvino.market.appcontainer.anno.StyleValueType;

public class DrawableFactory
{
    // -34953 stands for an unset color; transparent is used instead
    public static Drawable createBackground(int cornerRadius, int strokeColor, int strokeWidth, int fillColor)
    {
        GradientDrawable drawable = new GradientDrawable();
        if (fillColor != StyleValueType.DEFAULT_NOT_SET_COLOR)
            drawable.setColor(fillColor);
        else
            drawable.setColor(Color.TRANSPARENT);
        // The stroke always takes the given width, so an unset stroke color still uses that width
        // but draws nothing visible.
        if (strokeColor != StyleValueType.DEFAULT_NOT_SET_COLOR)
            drawable.setStroke(strokeWidth, strokeColor);
        else
            drawable.setStroke(strokeWidth, Color.TRANSPARENT);
        // A zero or negative radius leaves the corners square.
        if (cornerRadius > 0)
            drawable.setCornerRadius(cornerRadius);

        return drawable;
    }
}
