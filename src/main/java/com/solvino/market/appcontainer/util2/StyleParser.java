/*
 * Converts layout JSON style values into pixel sizes, colors and flags. It reads display metrics
 * from the context held by ContextHolder.
 */
package com.solvino.market.appcontainer.util2;

import android.content.res.Resources;
import android.graphics.Color;

import com.google.gson.JsonElement;
import com.solvino.market.appcontainer.ui.inflater.ContextHolder;

public final class StyleParser {
    // Scales a size from a 320-unit-wide design to the screen width, in dp
    public static int toScreenPx(int designSize)
    {
        Resources resources = ContextHolder.getInstance().getContext().getResources();
        // For example, widthPixels 1080, density 3 and designSize 160 give 1080*160/320/3 + 0.5 =
        // 180.5, which truncates to 180.
        return (int)(resources.getDisplayMetrics().widthPixels * designSize / 320.0F / ContextHolder.getInstance().getContext().getResources().getDisplayMetrics().density + 0.5D);
    }
    
    public static int getPxFromJson(JsonElement json, String key)
    {
        // A missing key yields -2. Zero and negative values pass through unscaled, while a
        // positive value such as 10 at density 2 becomes 20.
        int val = JsonValues.getInt(json, key, -2);
        // values <= 0 are returned unchanged
        if (val > 0)
            return dpToPx(val);
        else
            return val;
    }
    
    public static int getDpFromJson(JsonElement json, String key, int def)
    {
        int val = JsonValues.getInt(json, key, def);
        float density = ContextHolder.getInstance().getContext().getResources().getDisplayMetrics().density;
        // Unlike getPxFromJson, this scales every value, including negatives and the default.
        // Adding 0.5 before truncation rounds positive values half up.
        return (int)(val * density + 0.5F);
    }
    
    public static int dpToPx(int dp)
    {
        float density = ContextHolder.getInstance().getContext().getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5F);
    }
    
    public static int getColorFromJson(JsonElement json, String key, int def)
    {
        try
        {
            String val = JsonValues.getString(json, key);
            if(org.apache.commons.lang3.StringUtils.isEmpty(val)) {
                return def;
            } else {
                // Color.parseColor throws on text it does not recognize, and the catch below maps
                // that to def.
                return Color.parseColor(val);
            }
        }
        catch (Exception e)
        {}
        return def;
    }

    public static boolean getBooleanFromJson(JsonElement json, String key)
    {
        return JsonValues.getBooleanOrFalse(json, key);
    }
    
    public static int getIntFromJson(JsonElement json, String key, int def)
    {
        return JsonValues.getInt(json, key, def);
    }

    public static int getAdaptedPxFromJson(JsonElement json,String key, int def) {
        // def is returned unscaled when the key is absent. A present value is always scaled by
        // toScreenPx, because getInt's default is then never used.
        if (json.getAsJsonObject().has(key)) {
            return toScreenPx(JsonValues.getInt(json, key,def));
        }
        else
            return def;

    }
}
