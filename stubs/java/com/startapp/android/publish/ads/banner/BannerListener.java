// Stand-in for StartApp's BannerListener (old com.startapp.android.publish layout). Plain
// stand-in: no ad is ever filled, so only onFailedToReceiveAd is ever called.
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {

    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onClick(View view);
}
