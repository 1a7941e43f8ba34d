/*
 * Service started with an "appType" extra that picks between the stored user id and login id,
 * matching the choice IAppVersionUpdateManager makes for CAPP and BAPP. It is not bindable, and a
 * start with a null intent leaves the default CAPP type and does nothing.
 */
package com.solvino.market.appcommon.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.platform.helper.UserPrefs;

/**
 * 版本更新的service
 */

public class IAppVersionUpdateService extends Service {

    private String appType = IAppVersionUpdateManager.AppType.CAPP.getName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // This replaces the CAPP default with whatever the extra holds, including null when
            // the extra is absent.
            appType = intent.getStringExtra("appType");
            requestVersion();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void requestVersion() {
        if (appType.equals(IAppVersionUpdateManager.AppType.CAPP.getName())) {
            UserPrefs.getUserId();
        } else {
            UserPrefs.getLoginId();
        }
    }

}
