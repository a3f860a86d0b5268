// Stand-in for StartApp's Banner (old com.startapp.android.publish layout). Plain stand-in that
// never fills an ad: an empty View that tells its listener onFailedToReceiveAd.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Banner extends View {

    // The failure is posted, so it arrives after the caller has added the banner to its layout.
    public Banner(Activity activity, final BannerListener bannerListener) {
        super(activity);
        if (bannerListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    bannerListener.onFailedToReceiveAd(Banner.this);
                }
            });
        }
    }

    // Empty, so it takes no room (a plain View given wrap_content would fill its parent).
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
