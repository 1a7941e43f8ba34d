package com.solvino.market.user.dev;

import com.solvino.market.appcommon.utils.SharedPreferencesHelper;
import com.solvino.market.appcontainer.activitymanager.BaseStackApplication;

public class UserApplication extends BaseStackApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after the base application setup and before any activity starts, so screens can
        // read SharedPreferencesHelper from the start.
        SharedPreferencesHelper.init(this);
    }
}
