// Stand-in for AdMob's banner AdView (old pre-v20 API). Plain stand-in that never fills an ad:
// it is an empty View, and a load only tells a listener set before it that the load failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    // Nothing is requested, so the size and unit id are not kept.
    public void setAdSize(AdSize adSize) {
    }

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

    public void destroy() {
        adListener = null;
    }

    // Empty, so it takes no room (a plain View given wrap_content would fill its parent).
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
