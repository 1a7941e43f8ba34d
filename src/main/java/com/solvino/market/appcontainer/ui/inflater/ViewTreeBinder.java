/*
 * Binds data to an inflated view tree and expands placeholders in strings. bindRecursive walks the
 * tree depth-first, parent before children, and passes the same JSON to each view's MKView, found
 * through the view_mk_object_tag tag. resolveTemplate replaces each {%#path#} placeholder with the
 * string found at that dotted path through lookupPath.
 */
package com.solvino.market.appcontainer.ui.inflater;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcontainer.R;
import com.solvino.market.appcontainer.util2.JsonValues;
import com.solvino.market.appcontainer.ui.views.MKView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 视图树数据绑定器
 */
public class ViewTreeBinder {
    /**
     * Follows a dotted path through nested objects; for example, "a.b" on {"a":{"b":"x"}} yields
     * "x". A missing step, a non-object step or a non-primitive final value yields "".
     */
    private static String lookupPath(JsonElement json,String path)
    {
        JsonElement element = json;
        // The commons split drops empty tokens, so "a..b" acts like "a.b". An empty path gives no
        // tokens, skips the loop and returns "".
        String[] arr = org.apache.commons.lang3.StringUtils.split(path, ".");

        if(arr.length == 1)
        {
            return JsonValues.getString(json, arr[0]);
        }
        else
        {
            for(int i = 0;i < arr.length;i++)
            {
                if(element == null) break;
                if(i == arr.length - 1)
                    return JsonValues.getString(element, arr[i]);
                else
                    element = element.isJsonObject()? element.getAsJsonObject().get(arr[i]) : null;
            }
        }
        return "";
    }

    public static String resolveTemplate(String path, JsonElement json)
    {

        // An empty path or a null JSON makes the method return null, not the input.
        if(!StringUtil.isEmpty(path) && json != null)
        {
            // The character class matches word characters, '|' and '.', so "{%#user.name#}" counts
            // as one placeholder.
            Pattern pattern = Pattern.compile("\\{%#[\\w|.]*#\\}");
            Matcher matcher = pattern.matcher(path);
            while(matcher.find())
            {
                String str = matcher.group();
                // Strips the 3-character "{%#" prefix and the 2-character "#}" suffix, so
                // "{%#user.name#}" becomes "user.name".
                str = StringUtil.substring(str, 3, str.length() - 2);
                String value = lookupPath(json, str);
                str = "{%#"+str+"#}";
                // Every occurrence of this placeholder is replaced at once. The matcher keeps
                // scanning the original string, so later repeats of it find nothing left to
                // replace.
                path = org.apache.commons.lang3.StringUtils.replace(path, str, value);
            }
        }
        else path = null;
        return path;
    }

    public static void bindRecursive(View view, JsonElement json)
    {
        if(view instanceof ViewGroup)
        {
            bindSelf(view, json);
            ViewGroup viewGroup = (ViewGroup) view;
            for(int i = 0;i < viewGroup.getChildCount();i++)
            {
                bindRecursive(viewGroup.getChildAt(i), json);
            }
        }
        else
            bindSelf(view, json);
    }

    public static void bindSelf(View view, JsonElement json)
    {
        // Views that the inflater did not build have no MKView tag and are left unchanged.
        MKView mkView = (MKView) view.getTag(R.id.view_mk_object_tag);
        if(mkView != null)
            mkView.applyAttributes(view, json);
    }
}
