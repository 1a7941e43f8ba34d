/*
 * Result of the version check, plain fields with no logic; how update, updateForce and updateUrl
 * combine is decided by the code reading it.
 */
package com.solvino.market.appcommon.update;

import com.lanmevio.entry.data.Entry;

/**
 * 版本检查结果
 */
public class IAppVersionDO extends Entry {
    public boolean update;          //有新版本
    public boolean updateForce;     //必须更新
    public String appVersion;       //新版本号
    public String updateDesc;       //更新说明
    public String updateUrl;        //安装包地址
}
