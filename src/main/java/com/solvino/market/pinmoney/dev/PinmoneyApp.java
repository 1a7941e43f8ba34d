package com.solvino.market.pinmoney.dev;

import com.solvino.market.appcontainer.activitymanager.BaseStackApplication;

/**
 * 程序的主Application。
 */
public class PinmoneyApp extends BaseStackApplication {
}
