/*
 * Runs the whole app, one screen at a time, with start() following a chain of started activities
 * and show() pumping the main looper before each screen is drawn to a PNG. The backend has to be
 * running, and ApiClient.baseUrl set, before the first activity is built, so every request goes to
 * it. The GPS fix and the LocationManager handle are fields so that show() can report the fix
 * again while it waits.
 */
package com.solvino.market.host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.lanmevio.net.ApiClient;
import com.solvino.market.R;
import com.solvino.market.activity.GuideActivity;
import com.solvino.market.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the README's start command: Robolectric plays the device. It starts the
 * backend stand-in (stubs/server) and points the app's server setting at it, gives the device a
 * GPS fix, creates the application the manifest names, starts the launcher activity, runs the main
 * looper and follows each activity the app starts, then taps the life tab, printing one line per
 * screen and saving it under target/screens/. Not a test of its own (its name keeps it out of the
 * test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class AppHost {

    /**
     * Caps the chain of screens so that an app which keeps starting activities still ends; the
     * loop also stops as soon as a screen starts nothing.
     */
    private static final int MAX_SCREENS = 5;

    /**
     * Set up once in start() and re-reported by show(), so show() relies on gps having been
     * assigned first.
     */
    private final Location fix = new Location(LocationManager.GPS_PROVIDER);
    private LocationManager gps;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        BackendServer backend = new BackendServer();
        ApiClient.baseUrl = backend.start();
        System.out.println("backend stand-in: " + ApiClient.baseUrl);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The launcher activity is not named here: it is looked up from the manifest's
        // MAIN/LAUNCHER filter for the app's own package.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        // The device: location permissions granted, GPS on, and a fix by West Lake in Hangzhou, where
        // the stand-in's shops are; show() has the GPS report it again each second, as a phone's does.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix.setLatitude(30.2745);
        fix.setLongitude(120.1556);
        fix.setAccuracy(10);
        shadowOf(gps).simulateLocation(fix);
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity activity = null;
        for (int i = 1; intent != null && i <= MAX_SCREENS; i++) {
            // The class comes from the intent's component; asSubclass makes a non-Activity class
            // fail here rather than later inside Robolectric.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            show(activity, new File(dir, i + "-" + type.getSimpleName() + ".png"));
            // Takes the next activity start the app queued during setup and show(); null ends the
            // chain unless the guide branch below finds one.
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null && activity instanceof GuideActivity) {
                // A first launch stops at the guide: leave it as the user does, through its skip button.
                activity.findViewById(R.id.tv_jump).performClick();
                intent = shadowOf(app).getNextStartedActivity();
            }
            // An intent with only an action is resolved through the package manager to a concrete
            // class; if nothing resolves, the chain ends.
            if (intent != null && intent.getComponent() == null) {
                ResolveInfo next = app.getPackageManager().resolveActivity(intent, 0);
                intent = next == null ? null : intent.setClassName(app, next.activityInfo.name);
            }
        }
        // The tab tap is made only when the chain ended on the main screen.
        if (activity instanceof MainActivity) {
            // Then the life tab, opened as the user does: a tap on its tab.
            activity.findViewById(R.id.flag_life).performClick();
            show(activity, new File(dir, "life-tab.png"));
        }
        backend.stop();
    }

    private void show(Activity activity, File png) throws Exception {
        // Answers come back on real sockets, so the looper runs while real time passes too.
        for (int t = 0; t < 30; t++) {
            if (t % 5 == 0) {
                shadowOf(gps).simulateLocation(fix);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        save(activity.getWindow().getDecorView(), png);
        System.out.println("activity reached: " + activity.getClass().getName() + " (screen: " + png.getPath() + ")");
    }

    private static void save(View view, File png) throws Exception {
        // Clamped to at least 1, because Bitmap.createBitmap rejects a width or height of 0, which
        // a view that was never laid out reports.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
