package com.raltavik.cameradslr;

/**
 * Second ad helper. It creates no ad, so its destroy methods have nothing to release.
 */
public class AD_Class1 {

    public void FbBannerDestory() {
    }

    public void FbinterstitialDistory() {
    }
}
