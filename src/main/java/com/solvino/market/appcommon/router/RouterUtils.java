/*
 * Turns a parsed link plus the registered page info into a started activity and reports the
 * outcome. The page class is checked first, then the link parameters are mapped to extras, then
 * the page is started.
 */
package com.solvino.market.appcommon.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanmevio.util.ActivityUtils;

/**
 * Opens the page a route names. The page class is named by a string; each link parameter listed
 * in paramsMap is handed to the page as a String extra under the mapped name, and parameters not
 * listed are dropped.
 */
public class RouterUtils {

    public static RouterResult applyRouter(Context context, RouterURL routerURL, RouterPageInfo pageInfo) {
        RouterResult result = new RouterResult();
        try {
            // Class.forName fails for a page class not in this app, and that case returns code 2
            // instead of attempting the start.
            Class.forName(pageInfo.pageClass);
        } catch (ClassNotFoundException e) {
            result.resultCode = 2;
            result.message = "page class not found";
            return result;
        }
        Intent intent = new Intent();
        intent.setClassName(context, pageInfo.pageClass);
        // With a null paramsMap the page gets no extras at all.
        if (pageInfo.paramsMap != null) {
            for (String name : routerURL.getAllParams()) {
                String extraName = pageInfo.paramsMap.get(name);
                // A name mapped to null or an empty string is dropped like an unlisted one; e.g.
                // link params id=7 and from=x with paramsMap {id: "goodsId"} give the single extra
                // goodsId="7".
                if (!TextUtils.isEmpty(extraName)) {
                    intent.putExtra(extraName, routerURL.getParams(name));
                }
            }
        }
        ActivityUtils.startActivity(context, intent);
        // Code 1 is set once the start call returns, without checking whether the page was shown.
        result.resultCode = 1;
        return result;
    }
}
