package com.raltavik.cameradslr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The start command, not a test: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the stub server, launches the manifest's launcher activity as Android would, lets its start-up
 * run, then writes the screen to target/screen.png and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
            Activity activity = controller.get();
            ShadowLooper looper = shadowOf(Looper.getMainLooper());

            // The user allows what the app asks for.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }

            // Both outcomes of the ad-key request store the keys in "ads_data" on the main thread.
            SharedPreferences adsData = activity.getSharedPreferences("ads_data", Activity.MODE_PRIVATE);
            long end = System.currentTimeMillis() + 60000;
            while (adsData.getAll().isEmpty() && System.currentTimeMillis() < end) {
                looper.idle();
                Thread.sleep(50);
            }
            System.out.println("ad keys stored: " + adsData.getAll());

            // The start button appears 3 s later and fades in over 0.5 s; draw once so the fade starts.
            looper.idleFor(3, TimeUnit.SECONDS);
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            looper.idleFor(1, TimeUnit.SECONDS);
            bitmap.eraseColor(0);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            // The last screen the app started, if any (the permission dialog's intent names no screen).
            String showing = activity.getClass().getName();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    showing = next.getComponent().getClassName();
                }
            }
            System.out.println("showing: " + showing);
            View start = activity.findViewById(R.id.getstart);
            System.out.println("start button visible: " + (start != null && start.isShown()));
            System.out.println("screen: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            StubServer.stop();
        }
    }
}
