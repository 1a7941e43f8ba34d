/*
 * Router service registered under the name tab, adding nothing to what ARouterService provides.
 */
package com.solvino.market.router;

import android.content.Context;

import com.solvino.market.appcommon.router.ARouterService;
import com.router.ServiceRouter;

@ServiceRouter(service = "tab")
public class TabRouter extends ARouterService {

    public TabRouter(Context context) {
        super(context);
    }
}
