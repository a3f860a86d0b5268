/*
 * Wraps the app_prefs SharedPreferences file with typed getters and setters for a stored key
 * string, the splash flag and the already-rated flag.
 */
package com.raltavik.cameradslr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in one SharedPreferences file.
 */
public class AppPrefs {

    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY = "key";
    private static final String IS_SPLASH_VISIBLE = "is_splash_visible";
    private static final String ALREADY_RATE_APP = "already_rate_app";

    SharedPreferences appSharedPrefs;

    public AppPrefs(Context context) {
        appSharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setKey(String key) {
        // Every setter uses apply(), which updates the in-memory values at once and writes to disk
        // in the background, so a read right after a set sees the new value.
        appSharedPrefs.edit().putString(KEY, key).apply();
    }

    /**
     * True until set otherwise, so the first HomeActivity after install starts CopyZipService.
     */
    public boolean getIsSplashVisible() {
        return appSharedPrefs.getBoolean(IS_SPLASH_VISIBLE, true);
    }

    public void setIsSplashVisible(boolean isSplashVisible) {
        appSharedPrefs.edit().putBoolean(IS_SPLASH_VISIBLE, isSplashVisible).apply();
    }

    public boolean getAlreadyRateApp() {
        // Returns false until setAlreadyRateApp(true) has been called on this install.
        return appSharedPrefs.getBoolean(ALREADY_RATE_APP, false);
    }

    public void setAlreadyRateApp(boolean alreadyRateApp) {
        appSharedPrefs.edit().putBoolean(ALREADY_RATE_APP, alreadyRateApp).apply();
    }
}
