// Stand-in for StartApp's StartAppSDK (old com.startapp.android.publish layout). Plain stand-in:
// ad services are not rebuilt, so init does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
