package com.raltavik.cameradslr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends ScreenTesting {

    @Test
    public void keysFetchedThenStartOpensFirstScreen() throws Exception {
        grantStorage();
        final splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        final SharedPreferences ads = splash.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        idleUntil(() -> ads.contains("STARTAPP_ID"));
        idleFor(3000);
        assertTrue(splash.findViewById(R.id.getstart).isShown());
        assertEquals("stub-admob-banner-405", ads.getString("AM_BANNER_ID", null));
        assertEquals("stub-admob-interstitial-405", ads.getString("AM_INTERSTITIAL_ID", null));
        assertEquals("stub-startapp-app-id-405", ads.getString("STARTAPP_ID", null));
        assertEquals("0", ads.getString("rating_status", null));

        click(splash.findViewById(R.id.getstart));
        nextStarted(First_screen.class);
    }
}
