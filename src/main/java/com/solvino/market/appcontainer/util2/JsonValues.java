/*
 * Reads typed values from a JSON object by key, returning the caller's default when the key is
 * absent.
 */
package com.solvino.market.appcontainer.util2;

import com.google.gson.JsonElement;

public final class JsonValues
{
    public static float getFloat(JsonElement json, String key, float def)
    {
        // Every getter except getString calls getAsJsonObject, so a non-object json throws. A
        // present value of the wrong type throws from Gson's getAs conversion.
        JsonElement element = json.getAsJsonObject().get(key);
        if(element != null)
            return element.getAsFloat();
        else
            return def;
    }
    
    public static int getInt(JsonElement json, String key, int def)
    {
        JsonElement element = json.getAsJsonObject().get(key);
        if(element != null)
            return element.getAsInt();
        else
            return def;
    }
    
    public static String getString(JsonElement json, String key)
    {
        // getString returns "" for a non-object, a missing key or a non-primitive value, so
        // callers cannot tell an empty value from an absent one.
        if(!json.isJsonObject())
            return "";
        JsonElement element = json.getAsJsonObject().get(key);
        if((element != null) && (element.isJsonPrimitive()))
            return element.getAsString();
        else
            return "";
    }
    
    public static boolean getBoolean(JsonElement json, String key, boolean def)
    {
        JsonElement element = json.getAsJsonObject().get(key);
        if(element != null)
            return element.getAsBoolean();
        else
            return def;
    }

    public static boolean getBooleanOrFalse(JsonElement json, String key)
    {
        JsonElement element = json.getAsJsonObject().get(key);
        if(element != null)
            return element.getAsBoolean();
        else
            return false;
    }
}
