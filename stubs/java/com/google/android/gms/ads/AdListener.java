// Stand-in for AdMob's AdListener (old pre-v20 API). Plain stand-in: no ad is ever filled,
// so only onAdFailedToLoad is ever called, and only by a load that found this listener set.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
