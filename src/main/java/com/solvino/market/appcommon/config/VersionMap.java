/*
 * Builds a lazily created singleton map whose entries are filled by initVersions in the
 * constructor.
 */
package com.solvino.market.appcommon.config;

import com.solvino.market.appcommon.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class VersionMap {

	private static VersionMap instance = null;
	public Map<String, String> versions = new HashMap<String, String>();

	public VersionMap()
	{
		initVersions();
	}

	public static synchronized VersionMap getInstance()
	{
		if (null == instance)
		{
			instance = new VersionMap();
		}
		return instance;
	}

	public void initVersions()
	{
		// All three puts use the same key, the current version name, so each replaces the one
		// before and the map ends with one entry mapping it to 1.0.0.
		versions.put(AppUtil.getInstance().getVersionName(), "1.0.0");
		versions.put(AppUtil.getInstance().getVersionName(), "1.0.1");
		versions.put(AppUtil.getInstance().getVersionName(), "1.0.0");

	}
}
