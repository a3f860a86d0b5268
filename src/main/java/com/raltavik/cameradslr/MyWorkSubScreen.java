/*
 * Shows the images passed in by MyWork in a swipeable full-screen pager, opened at the tapped
 * position, with a StartApp banner. The list and the start index arrive as the "Array" and
 * "position" extras. Going back returns to the existing MyWork, then asks StartApp to show an ad.
 */
package com.raltavik.cameradslr;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

public class MyWorkSubScreen extends AppCompatActivity {
    ViewPager viewPager;
    ArrayList<String> images= new ArrayList<>();
    private InterstitialAd interstitialAd;
    AdView adView;
    RelativeLayout bannerAd;
    MyworkViewPagerAdapter myworkViewPagerAdapter;
    RelativeLayout adswait;
    AD_Class1 ads1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work_sub_screen);

        adswait = findViewById(R.id.adswait);

        // Must run first, since bannerAd and viewPager are used right below.
        findControls();

        //Startapp Ad's
        Banner startAppBanner = new Banner(this, new BannerListener() {
            @Override
            public void onReceiveAd(View banner) {
                Log.w("msg", "On Receive ");
            }

            @Override
            public void onFailedToReceiveAd(View arg0) {
                Log.w("msg", "On Fail ");
            }

            @Override
            public void onClick(View arg0) {
                Log.w("msg", "On Click ");
            }
        });
        // Clears the container so this banner is its only child.
        bannerAd.removeAllViews();
        bannerAd.addView(startAppBanner);

        Intent intent = getIntent();
        // Defaults to the first image when no position is passed.
        int position = intent.getIntExtra("position",0);

        myworkViewPagerAdapter = new MyworkViewPagerAdapter(this,intent.getStringArrayListExtra("Array"));
        viewPager.setAdapter(myworkViewPagerAdapter);
        // Set after the adapter, because the pager can only move to a page its adapter provides.
        viewPager.setCurrentItem(position);

    }

    private void findControls() {
        viewPager = findViewById(R.id.pager);
        bannerAd = findViewById(R.id.bannerAd);

    }

    @Override
    protected void onDestroy() {
        // Each Facebook ad object is released only if something assigned it.
        if (adView != null) {
            adView.destroy();

        }
        if (interstitialAd != null) {
            interstitialAd.destroy();

        }
        super.onDestroy();
    }

    ViewPager.OnPageChangeListener vListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {


        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void onBackPressed() {

                // CLEAR_TOP with SINGLE_TOP finishes this screen and delivers the intent to the
                // existing MyWork, so its list and grid are kept rather than rebuilt, and its
                // onResume then rebinds the grid.
                Intent in = new Intent(MyWorkSubScreen.this,MyWork.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(in);
                StartAppAd.showAd(MyWorkSubScreen.this); // show the ad


    }
}
