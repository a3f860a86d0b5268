// Stand-in for StartApp's StartAppAd (old com.startapp.android.publish layout). Plain stand-in
// that never fills an ad: showing one does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }
}
