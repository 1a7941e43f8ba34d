package com.solvino.market.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solvino.market.location.data.data.GlobalLocationDO;
import com.solvino.market.location.service.LocationManager;
import com.solvino.market.testing.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MiscScratchTest {

    @Test
    public void location() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("robolectric.bindRealServices", "true");
        com.amap.api.location.AMapLocationClient cl = new com.amap.api.location.AMapLocationClient(app);
        cl.setLocationListener(l -> System.out.println("AMAP code=" + l.getErrorCode() + " info=" + l.getErrorInfo() + " t=" + System.currentTimeMillis()));
        com.amap.api.location.AMapLocationClientOption o = new com.amap.api.location.AMapLocationClientOption();
        o.setOnceLocation(false); cl.setLocationOption(o); cl.startLocation();
        final List<GlobalLocationDO> got = new ArrayList<>();
        long t0 = System.currentTimeMillis();
        LocationManager.getInstance().requestLocation("t", new LocationManager.LocationCallback() {
            @Override
            public void onLocationUpdated(GlobalLocationDO locationDO) {
                got.add(locationDO);
            }
        }, null, false);
        try {
            for (int i = 0; i < 1500 && got.isEmpty(); i++) { MainLooper.idleFor(20); Thread.sleep(20); }
            System.out.println("LOC " + got.get(0).state + " after " + (System.currentTimeMillis() - t0));
        } catch (Throwable t) {
            System.out.println("LOC none " + t);
        }
    }

    @Test
    public void locationActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent loc = new Intent(app, com.solvino.market.location.activity.LocationActivity.class);
        loc.putExtra("fromAction", "DISPATCH");
        Activity a = Robolectric.buildActivity(com.solvino.market.location.activity.LocationActivity.class, loc).setup().get();
        MainLooper.idleFor(3000);
        System.out.println("LOCACT dialog=" + ShadowDialog.getLatestDialog() + " toast=" + ShadowToast.getTextOfLatestToast());
        EditText e = a.findViewById(com.solvino.market.location.R.id.edit_search);
        e.setText("西湖");
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        long t0 = System.currentTimeMillis();
        try {
            MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        } catch (Throwable t) { System.out.println("no toast"); }
        System.out.println("LOCACT search toast=" + ShadowToast.getTextOfLatestToast() + " after " + (System.currentTimeMillis() - t0));
    }

    @Test
    public void navigation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent nav = new Intent(app, com.solvino.market.location.activity.NavigationActivity.class);
        nav.putExtra("lat", 30.3); nav.putExtra("lng", 120.1); nav.putExtra("name", "Shop"); nav.putExtra("location", "Street 1");
        Activity a = Robolectric.buildActivity(com.solvino.market.location.activity.NavigationActivity.class, nav).setup().get();
        MainLooper.idleFor(3000);
        a.findViewById(com.solvino.market.location.R.id.iv_navigation).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("NAV dialog=" + d + " showing=" + (d != null && d.isShowing()));
        d.findViewById(com.solvino.market.location.R.id.layout_amap).performClick();
        System.out.println("NAV toast=" + ShadowToast.getTextOfLatestToast() + " showing=" + d.isShowing());
        System.out.println("NAV walk=" + ((TextView) a.findViewById(com.solvino.market.location.R.id.tv_walk_time)).getText());
    }

    @Test
    public void share() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent sh = new Intent(app, com.solvino.market.thirdpartlib.share.ShareActivity.class);
        sh.putExtra("uri", "http://x/a.png"); sh.putExtra("content", "c"); sh.putExtra("title", "t"); sh.putExtra("targetUrl", "http://x"); sh.putExtra("activityType", 1); sh.putExtra("phone", "");
        Activity a = Robolectric.buildActivity(com.solvino.market.thirdpartlib.share.ShareActivity.class, sh).setup().get();
        a.findViewById(com.solvino.market.thirdpartlib.R.id.v_wx).performClick();
        try { MainLooper.idleUntil(() -> a.isFinishing()); } catch (Throwable t) { System.out.println("not finished"); }
        System.out.println("SHARE wx toast=" + ShadowToast.getTextOfLatestToast() + " finishing=" + a.isFinishing());
        Activity b = Robolectric.buildActivity(com.solvino.market.thirdpartlib.share.ShareActivity.class, sh).setup().get();
        b.findViewById(com.solvino.market.thirdpartlib.R.id.v_message).performClick();
        MainLooper.idleFor(1000);
        System.out.println("SHARE sms next=" + shadowOf(app).getNextStartedActivity() + " finishing=" + b.isFinishing());
        Activity c = Robolectric.buildActivity(com.solvino.market.thirdpartlib.share.ShareActivity.class, sh).setup().get();
        c.findViewById(com.solvino.market.thirdpartlib.R.id.v_qq).performClick();
        try { MainLooper.idleUntil(() -> c.isFinishing()); } catch (Throwable t) { System.out.println("not finished"); }
        System.out.println("SHARE qq toast=" + ShadowToast.getTextOfLatestToast() + " finishing=" + c.isFinishing());
    }

    @Test
    public void loginWechat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity a = Robolectric.buildActivity(com.solvino.market.login.activity.LoginActivity.class, new Intent("ls.login.index").setClass(app, com.solvino.market.login.activity.LoginActivity.class)).setup().get();
        a.findViewById(com.solvino.market.login.R.id.layout_wechat).performClick();
        System.out.println("LOGIN wx toast=" + ShadowToast.getTextOfLatestToast() + " dialog=" + ShadowDialog.getLatestDialog());
    }
}
