// Stand-in for StartApp's AdEventListener (old com.startapp.android.publish layout). Plain
// stand-in: no ad is ever filled, so only onFailedToReceiveAd is ever called.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdEventListener {

    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
