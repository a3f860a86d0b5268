// Stand-in for AdMob's AdRequest (old pre-v20 API). Plain stand-in: it carries nothing, since
// no ad is ever requested or filled.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
