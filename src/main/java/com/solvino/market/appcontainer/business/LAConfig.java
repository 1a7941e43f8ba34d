/*
 * Holds the container's process-wide static settings: the command prefix, the web app folder and
 * start page names, the activity class that launch intents target, and the URL pattern. init sets
 * the container class and registers the built-in plugins, then any app-specific ones, with
 * LAPluginManager. Every init call repeats both steps.
 */
package com.solvino.market.appcontainer.business;

import android.content.Context;

import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcontainer.business.plugin.LAClipBoardPlugin;
import com.solvino.market.appcontainer.business.plugin.LAControllerPlugin;
import com.solvino.market.appcontainer.business.plugin.LADevicePlugin;
import com.solvino.market.appcontainer.business.plugin.LALocalCachePlugin;
import com.solvino.market.appcontainer.business.plugin.LALoggerPlugin;
import com.solvino.market.appcontainer.business.plugin.LANotificationPlugin;
import com.solvino.market.appcontainer.business.plugin.LAPhotoPlugin;
import com.solvino.market.appcontainer.business.plugin.LAToolsPlugin;

import java.util.ArrayList;
import java.util.List;

public class LAConfig {

    public static final String APP_CONTAINER_FLAG = "WinClient/";

    public static final String PLUGIN_APP_MAIN_FOLDER = "www";

    public static final String PLUGIN_APP_START_PAGE = "index.html";

    public static final String PREFIX_COMMAND = "winbridge://";

    public static final String PREFIX_OLD_COMMAND = "yylc&";

    /**
     * Built-in plugins, registered on every init call before the app's own list.
     */
    private static List<Class<? extends LABasePlugin>> sPluginList = new ArrayList<Class<? extends LABasePlugin>>() {
        {
            add(LAControllerPlugin.class);
            add(LADevicePlugin.class);
            add(LALoggerPlugin.class);
            add(LANotificationPlugin.class);
            add(LAPhotoPlugin.class);
            add(LAClipBoardPlugin.class);
            add(LALocalCachePlugin.class);
            add(LAToolsPlugin.class);
        }
    };

    public static boolean DEBUG_FLAG = false;


    public static String PLUGIN_CONTAINER_VERSION = "1.1.2";

    /**
     * Target class of LABridgeActivity.getIntent; every init call replaces it.
     */
    public static Class<? extends LABridgeActivity> CLASS_CONTAINER = LABridgeActivity.class;

    /**
     * The default .* matches any URL; updateWhiteUrlPattern replaces it.
     */
    public static String PATTERN_WHITE_URL = ".*";

    private static void addAppPlugins(List<Class<? extends LABasePlugin>> pluginList) {
        // Null or empty lists are skipped, so init(null) registers only the built-ins.
        if (pluginList != null && !pluginList.isEmpty()) {
            LAPluginManager.getInstance().addPlugin(pluginList);
        }

    }

    public static String getPluginRootPath(Context context) {
        // The plugin root is a plugins directory under the app's private files directory.
        return context.getFilesDir().getAbsolutePath() + "/plugins";
    }

    public static void init(Class<? extends LABridgeActivity> clz,
            List<Class<? extends LABasePlugin>> pluginList) {
        CLASS_CONTAINER = clz;

        // 内置插件
        addAppPlugins(sPluginList);

        // 额外为app扩展插件
        addAppPlugins(pluginList);
    }

    public static void init(List<Class<? extends LABasePlugin>> pluginList) {
        init(LABridgeActivity.class, pluginList);

    }

    public static void updateWhiteUrlPattern(String pattern) {
        // An empty pattern leaves the current one in place.
        if (!StringUtil.isEmpty(pattern)) {
            PATTERN_WHITE_URL = pattern;
        }
    }
}
