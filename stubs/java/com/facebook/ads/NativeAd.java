// Stand-in for Audience Network's NativeAd. Plain stand-in that never fills an ad; the app
// only destroys it.
package com.facebook.ads;

public class NativeAd {

    public void destroy() {
    }
}
