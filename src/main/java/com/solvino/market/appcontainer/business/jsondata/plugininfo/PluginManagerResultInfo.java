/*
 * Serves only as a namespace: each of its two nested results carries one boolean, set in the
 * constructor and reported as isInstalled or shouldUpdate.
 */
package com.solvino.market.appcontainer.business.jsondata.plugininfo;

import com.google.gson.annotations.SerializedName;

/**
 * @description 插件管理相关的结果
 */
public class PluginManagerResultInfo {

    /**
     * Static nested, so it can be built and serialized without an outer instance.
     */
    public static class PluginInstallStateResultInfo {
        @SerializedName("isInstalled")
        public boolean isInstalled;

        public PluginInstallStateResultInfo(boolean isInstalled) {
            this.isInstalled = isInstalled;
        }
    }

    public static class PluginUpdateStateResultInfo {
        @SerializedName("shouldUpdate")
        public boolean shouldUpdate;

        public PluginUpdateStateResultInfo(boolean shouldUpdate) {
            this.shouldUpdate = shouldUpdate;
        }
    }
}
