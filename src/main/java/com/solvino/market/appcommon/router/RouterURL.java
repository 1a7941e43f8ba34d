/*
 * Wraps a URL string and its parsed android.net.Uri, and reads router parts from it. The scheme
 * selects the router, the host gives the service name, the path with its slashes trimmed gives the
 * page name, and the query holds parameters.
 */
package com.solvino.market.appcommon.router;

import android.net.Uri;
import android.text.TextUtils;

public class RouterURL{

    public Uri mUri;
    public String mUrl;

    /**
     * The raw string is kept because isHttp() checks its text prefix rather than the parsed
     * scheme.
     */
    public RouterURL(String url){
        this.mUrl = url;
        this.mUri = Uri.parse(mUrl);
    }

    public String[] getAllParams(){
        return mUri.getQueryParameterNames().toArray(new String[0]);
    }


    /**
     * Strips at most one leading and one trailing slash. For example, "/order/detail/" becomes
     * "order/detail", and a null or blank path becomes "". Inner slashes are kept, so the page key
     * can have more than one segment.
     */
    public String getPageName(){
        String name = mUri.getPath();
        if (name == null || name.trim().length() == 0) {
            name = "";
        } else {
            if (name.startsWith("/")) {
                name = name.subSequence(1, name.length()).toString();
            }
            if (!TextUtils.isEmpty(name)) {
                char ch = name.charAt(name.length() - 1);
                if (ch == '/') {
                    name = name.substring(0, name.length() - 1);
                }
            }
        }
        return name;
    }


    public String getParams(String name){
        return mUri.getQueryParameter(name);
    }

    public String getScheme(){
        return mUri.getScheme();
    }

    public String getServiceName(){
        return mUri.getHost();
    }

    public boolean isEmpty(){
        return TextUtils.isEmpty(mUrl);
    }

    public boolean isHttp(){
        String url = mUrl.toLowerCase();
        return url.startsWith("http://") || url.startsWith("https://");
    }

}
