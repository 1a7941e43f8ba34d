/*
 * Callback for web links: it receives the link as a RouterURL plus a condition string, and the
 * implementer decides how to open it.
 */
package com.solvino.market.appcommon.router;

import android.content.Context;

/**
 * Receives http/https links that Router.execute does not route itself.
 */
public interface OnRouterSchemeListener {

    void onHttpUrl(Context context, RouterURL routerURL, String condition);
}
