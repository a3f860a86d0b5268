// Stand-in for AdMob's AdSize (old pre-v20 API). Plain stand-in: the sizes are only names,
// since no ad is ever filled.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
