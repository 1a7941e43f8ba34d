package com.solvino.lingsirmarket;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.market.appcommon.router.Router;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallScratchTest {
    @Rule public Backend backend = new Backend();

    static void dump(View v, StringBuilder sb, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
        sb.append(ind).append(v.getClass().getSimpleName()).append(' ').append(id);
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb, ind + " ");
    }

    private Activity open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            if (intent.getComponent() == null) {
                android.content.pm.ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
                intent.setClassName(app, ri.activityInfo.name);
            }
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            for (int i = 0; i < 20; i++) { MainLooper.idleFor(100); Thread.sleep(50); }
            StringBuilder sb = new StringBuilder();
            dump(a.getWindow().getDecorView(), sb, "");
            System.out.println("PROBE OK " + cls.getName() + "\n" + sb);
            return a;
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + intent);
            t.printStackTrace(System.out);
            return null;
        }
    }

    private Activity route(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Router.execute(app, url, null);
        Intent i = shadowOf(app).getNextStartedActivity();
        System.out.println("ROUTE " + url + " -> " + i);
        return i != null ? open(i) : null;
    }

    @Test
    public void probe() {
        String which = System.getProperty("probe", "all");
        Application app = RuntimeEnvironment.getApplication();
        if (which.contains("product") || which.equals("all")) route("solvino://page/product?itemId=I1001");
        if (which.contains("mallproduct") || which.equals("all")) route("solvino://page/mallproduct?itemId=I1006");
        if (which.contains("search") || which.equals("all")) route("solvino://page/search?shopId=101");
        if (which.contains("subject") || which.equals("all")) route("solvino://page/subject?actionName=T1&title=T");
        if (which.contains("special") || which.equals("all")) route("solvino://page/special?actionName=T2&title=T&shopId=101");
        if (which.contains("market") || which.equals("all")) route("solvino://page/solvinoMarket?shopId=101");
        if (which.contains("shopcart") || which.equals("all")) route("solvino://page/shopcart");
    }
}
