/*
 * Reads the version name once at class load, so BaseApplication.instance must be set by then.
 */
package com.platform;

import com.solvino.market.appcommon.utils.DeviceUtils;

public class AppVersion {

	public static final String VERSION_NAME = DeviceUtils.getVersionName(BaseApplication.instance);
}
