package com.raltavik.cameradslr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Ad helper for the dialogs and the frame screen. Unit ids come from the "ads_data" prefs.
 * The destroy methods release only what this object created.
 */
public class AD_Class {

    AdView admobBanner;
    com.facebook.ads.AdView fbBanner;

    public interface OnAdsListner {
        void onAdsDismissed();

        void onAdsLoaded(com.facebook.ads.Ad ad);

        void onAdsFailedToLoad(int statusCode);

        void onAM_Native_AdsLoaded();
    }

    // Audience Network banner, 250dp high, added to the container and loaded.
    public void Fb_Banner_AD_250(Activity activity, RelativeLayout container) {
        fbBanner = new com.facebook.ads.AdView(activity);
        int height = (int) (250 * activity.getResources().getDisplayMetrics().density);
        container.addView(fbBanner, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        fbBanner.loadAd();
    }

    // AdMob medium rectangle with AM_BANNER_ID, added to the container and loaded.
    public void Admob_medium_Banner(Activity activity, RelativeLayout container) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        admobBanner = new AdView(activity);
        admobBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
        admobBanner.setAdUnitId(sharedPreferences.getString("AM_BANNER_ID", ""));
        container.addView(admobBanner);
        admobBanner.loadAd(new AdRequest.Builder().build());
    }

    // AdMob interstitial with AM_INTERSTITIAL_ID: shown as soon as it loads. Closing it calls
    // onAdsDismissed, a failed load calls onAdsFailedToLoad.
    public void Admob_interstitial(Activity activity, final OnAdsListner listner) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(sharedPreferences.getString("AM_INTERSTITIAL_ID", ""));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listner.onAdsFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                listner.onAdsDismissed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void Am_smartDestory() {
        if (admobBanner != null) {
            admobBanner.destroy();
        }
    }

    public void FbBannerDestory() {
        if (fbBanner != null) {
            fbBanner.destroy();
        }
    }

    // This class loads no native ads and no Audience Network interstitial, so these three have
    // nothing to destroy.
    public void AdmobNativeDestory() {
    }

    public void FbNativeDestory() {
    }

    public void FbinterstitialDistory() {
    }
}
