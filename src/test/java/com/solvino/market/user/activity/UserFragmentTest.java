package com.solvino.market.user.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.user.R;
import com.solvino.market.user.dev.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user tab, in the module's own screen (dev.MainActivity) that hosts it. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    static MainActivity openUserTab() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void loggedOutTabOffersLoginAndSendsGatedRowsToIt() {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(false);
        UserPrefs.setUserId(app, "");
        MainActivity activity = openUserTab();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_avatar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lingpay_card).getVisibility());

        activity.findViewById(R.id.layout_my_coupon).performClick();
        assertEquals(ActionNames.loginIndex, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.layout_my_setting).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
    }
}
