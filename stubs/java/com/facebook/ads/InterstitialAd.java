// Stand-in for Audience Network's InterstitialAd. Plain stand-in that never fills an ad; the
// app only destroys it.
package com.facebook.ads;

public class InterstitialAd {

    public void destroy() {
    }
}
