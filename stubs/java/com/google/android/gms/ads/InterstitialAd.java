// Stand-in for AdMob's InterstitialAd (old pre-v20 API). Plain stand-in that never fills an ad:
// isLoaded() is always false, show() does nothing, and a load only tells a listener set before
// it that the load failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    // Nothing is requested, so the unit id is not kept.
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // The failure (3, no fill) is posted, so it arrives after the caller's code following loadAd.
    // A listener set after this call hears nothing.
    public void loadAd(AdRequest adRequest) {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(3);
                }
            });
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
