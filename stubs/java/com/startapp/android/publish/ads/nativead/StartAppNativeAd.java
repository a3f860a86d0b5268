// Stand-in for StartApp's StartAppNativeAd (old com.startapp.android.publish layout). Plain
// stand-in that never fills an ad: a load reports a failure and the ad list stays empty.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {

    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    // The failure is posted, so it arrives after the caller's code following loadAd.
    public void loadAd(NativeAdPreferences preferences, final AdEventListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailedToReceiveAd(StartAppNativeAd.this);
                }
            });
        }
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
