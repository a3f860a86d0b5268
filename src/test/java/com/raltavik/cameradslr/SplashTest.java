/*
 * Tests the splash screen's fetch of ad keys. The keys land in the "ads_data" preferences, either
 * from the stub server's answer or, when the request fails, from the app's own string resources.
 * The start button shows three seconds later. The storage permission request decides when the
 * fetch starts: with storage granted it runs at once, otherwise the last test answers the request
 * both ways and also feeds a bad response in by hand. awaitStart waits for the key write, which
 * lands from another thread, then moves the looper's clock on for the button.
 */
package com.raltavik.cameradslr;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import stubserver.StubServer;

public class SplashTest extends ScreenTesting {

    private static SharedPreferences ads(splash_screen splash) {
        // The same private preferences the app writes, read through the splash's own context.
        return splash.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
    }

    /** The keys land in "ads_data" (from the server or built in), then the start button shows 3 s on. */
    private static void awaitStart(splash_screen splash) throws Exception {
        final SharedPreferences ads = ads(splash);
        // STARTAPP_ID is taken as the sign that the whole set of keys has been written.
        idleUntil(() -> ads.contains("STARTAPP_ID"));
        // The button's delay runs on the looper's clock, so moving it 3000 ms on fires the delay
        // without real waiting.
        idleFor(3000);
        assertTrue(splash.findViewById(R.id.getstart).isShown());
    }

    @Test
    public void keysFetchedThenStartOpensFirstScreen() throws Exception {
        // Granted before setup, so the splash does not ask and requests the keys at once.
        grantStorage();
        final splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        awaitStart(splash);
        SharedPreferences ads = ads(splash);
        assertEquals("stub-admob-banner-405", ads.getString("AM_BANNER_ID", null));
        assertEquals("stub-admob-interstitial-405", ads.getString("AM_INTERSTITIAL_ID", null));
        assertEquals("stub-startapp-app-id-405", ads.getString("STARTAPP_ID", null));
        // rating_status comes from the stub server's answer along with the keys.
        assertEquals("0", ads.getString("rating_status", null));

        click(splash.findViewById(R.id.getstart));
        nextStarted(First_screen.class);
    }

    @Test
    public void serverDownStoresBuiltInKeys() throws Exception {
        // With the server down the key request fails, and the values stored must equal the app's
        // string resources.
        StubServer.stop();
        grantStorage();
        final splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        awaitStart(splash);
        SharedPreferences ads = ads(splash);
        assertEquals(splash.getString(R.string.admobbanner), ads.getString("AM_BANNER_ID", null));
        assertEquals(splash.getString(R.string.admobinterstitial), ads.getString("AM_INTERSTITIAL_ID", null));
        assertEquals(splash.getString(R.string.startapp_app_id), ads.getString("STARTAPP_ID", null));
    }

    /** Without storage the splash asks first; the request runs on either answer. */
    @Test
    public void asksForStorageThenRequestsOnAnyAnswer() throws Exception {
        final splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        final SharedPreferences ads = ads(splash);
        View start = splash.findViewById(R.id.getstart);
        // Without a grant the splash asks for both storage permissions on creation; the request is
        // kept so it can be answered later with its code.
        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);

        // Nothing requested yet, so a bad response is the only one: it counts as a failed request,
        // the built-in keys are stored and start shows.
        assertFalse(start.isShown());
        // The response handler is an inner class, built on this splash and called as the HTTP
        // library would call it, with a body that is not JSON.
        splash.new response_adskey().onSuccess(200, null, "not json".getBytes());
        // 3500 ms covers the 3 s delay before the start button.
        idleFor(3500);
        assertEquals(splash.getString(R.string.startapp_app_id), ads.getString("STARTAPP_ID", null));
        assertTrue(start.isShown());

        // Cleared so the next wait sees a new write rather than the keys already stored.
        ads.edit().clear().commit();
        // A denial still leads to the key request and the start button.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        awaitStart(splash);

        ads.edit().clear().commit();
        // Granted first, so the system's permission state agrees with the granted answer passed
        // in.
        grantStorage();
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        idleUntil(() -> ads.contains("STARTAPP_ID"));
    }
}
