/*
 * Constants read once, when the class loads: the build's version name and the channel taken from
 * the application. BaseApplication.instance must therefore exist before first use.
 */
package com.lanmevio.util;

import com.platform.AppVersion;
import com.platform.BaseApplication;
import com.solvino.market.appcontainer.util.DeviceInfoCollector;

/**
 * Version and distribution channel of this client.
 */
public class ClientInfo {

    public static final String appVersion = AppVersion.VERSION_NAME;

    public static final String channelId = DeviceInfoCollector.getChannel(BaseApplication.instance);
}
