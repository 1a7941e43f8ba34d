/*
 * A single instance, created on first use, whose only job is to open the lingpay page route
 * through Router.
 */
package com.solvino.market.user.lhq;

import android.content.Context;

import com.solvino.market.appcommon.router.Router;

/**
 * 灵活用卡片开通入口
 */
public class LhqCardManager {

    private static LhqCardManager instance;

    private LhqCardManager() {

    }

    public static synchronized LhqCardManager getInstance() {
        if (instance == null) {
            instance = new LhqCardManager();
        }
        return instance;
    }

    /**
     * 开通：打开灵活用页面，与我的页面卡片的"立即开通"同一入口
     */
    public void openCard(Context context) {
        // Passes null as the handler, unlike the scanner, which passes a RouterUrlHandler.
        Router.execute(context, "solvino://page/lingpay", null);
    }
}
