/*
 * Application class that installs its app callback in every process and sets up image loading and
 * push only in the main process.
 */
package com.solvino.market.lsx;

import cn.jpush.android.api.JPushInterface;

import com.lanmevio.util.AppStateUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.ImageUtil;
import com.solvino.market.appcontainer.activitymanager.BaseStackApplication;

public class LSXApplication extends BaseStackApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        setCallback(new LSXAppCallback());
        if (AppStateUtil.isMainProcess(this)) {
            ImageUtil.init(this);
            initPush();
        }
    }

    public void initPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Uses the device id as the push alias; the 0 is JPush's sequence number for this request.
        JPushInterface.setAlias(this, 0, DeviceUtils.getDeviceIdNew(this));
    }
}
