/*
 * Application class that adds nothing; all behaviour comes from BaseStackApplication.
 */
package com.solvino.market.trade.dev;

import com.solvino.market.appcontainer.activitymanager.BaseStackApplication;

public class TradeApplication extends BaseStackApplication {

}
