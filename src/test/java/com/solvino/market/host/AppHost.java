package com.solvino.market.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lanmevio.net.ApiClient;
import com.solvino.market.R;
import com.solvino.market.activity.GuideActivity;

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
 * backend stand-in (stubs/server) and points the app's server setting at it, creates the
 * application the manifest names, starts the launcher activity, runs the main looper and follows
 * each activity the app starts, printing one line per activity and saving its screen under
 * target/screens/. Not a test of its own (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class AppHost {

    private static final int MAX_SCREENS = 5;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        BackendServer backend = new BackendServer();
        ApiClient.baseUrl = backend.start();
        System.out.println("backend stand-in: " + ApiClient.baseUrl);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int i = 1; intent != null && i <= MAX_SCREENS; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Answers come back on real sockets, so the looper runs while real time passes too.
            for (int t = 0; t < 30; t++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            File png = new File(dir, i + "-" + type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("activity reached: " + type.getName() + " (screen: " + png.getPath() + ")");
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null && activity instanceof GuideActivity) {
                // A first launch stops at the guide: leave it as the user does, through its skip button.
                activity.findViewById(R.id.tv_jump).performClick();
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent != null && intent.getComponent() == null) {
                ResolveInfo next = app.getPackageManager().resolveActivity(intent, 0);
                intent = next == null ? null : intent.setClassName(app, next.activityInfo.name);
            }
        }
        backend.stop();
    }

    private static void save(View view, File png) throws Exception {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
