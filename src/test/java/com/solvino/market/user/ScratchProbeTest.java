package com.solvino.market.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.testing.MainLooper;
import com.platform.helper.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchProbeTest {

    private void open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            if (intent.getComponent() == null) {
                android.content.pm.ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
                intent.setClassName(app, ri.activityInfo.name);
            }
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(cls, intent).setup();
            MainLooper.idleFor(2000);
            System.out.println("PROBE OK " + cls.getName());
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + intent);
            t.printStackTrace(System.out);
        }
    }

    private void route(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Router.execute(app, url, null);
        Intent i = shadowOf(app).getNextStartedActivity();
        System.out.println("ROUTE " + url + " -> " + i);
        if (i != null) open(i);
    }

    @Test
    public void probe() {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, "u1");
        route("solvino://page/setting");
        route("solvino://page/feedback");
        route("solvino://page/addressmgr?scene=0");
        route("solvino://page/addAddress");
        route("solvino://page/couponlist?index=1");
        route("solvino://page/invalidCoupon");
        open(new Intent("ls.choose.coupon"));
        open(new Intent("ls.set.pay.psw"));
        open(new Intent(app, com.solvino.market.user.activity.AccountCenterActivity.class));
        open(new Intent(app, com.solvino.market.user.activity.account.TradeListActivity.class).putExtra("accountNo", "A1"));
        open(new Intent(app, com.solvino.market.user.activity.account.MyQRCodeActivity.class).putExtra("accountNo", "A1"));
        open(new Intent(app, com.solvino.market.user.activity.address.EditAddressActivity.class).putExtra("addressId", "1"));
        open(new Intent(app, com.solvino.market.user.activity.address.ShowLocationActivity.class).putExtra("lat", "30.1").putExtra("lng", "120.2"));
        open(new Intent(app, com.solvino.market.user.dev.MainActivity.class));
    }
}
