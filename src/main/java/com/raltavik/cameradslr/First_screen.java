/*
 * Runs the home screen of the app. onCreate binds the views, puts a banner ad into bannerAd,
 * starts an asynchronous native ad load for native_ads, wires the row click handlers and then
 * posts a request for the remote app list. When that request succeeds, WebResposeClass parses the
 * JSON with Gson into splashmodelclass and shows its appdetailData in a three-column grid through
 * AppList_Adapter. Pressing back does not close the screen. It opens exit_screen and shows an ad
 * instead, and onDestroy releases any ad objects that exist.
 */
package com.raltavik.cameradslr;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import cz.msebera.android.httpclient.Header;

/**
 * Home screen. It shows the banner and native ads and loads the remote app grid. The share, more,
 * rate and policy rows share the logo, open the developer page, the store rating page and the
 * privacy policy.
 */
public class First_screen extends AppCompatActivity {
    LinearLayout more, share, policy, rate;
     RelativeLayout start;
     AppList_Adapter gridAdapter;
    RecyclerView recycler;
     AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Parsed app-list response, set only in WebResposeClass.onSuccess.
     */
    splashmodelclass appList;
    RelativeLayout adswait;
    private static final String TAG = "msg";
    ImageView img;
    RelativeLayout bannerAd,native_ads;
    Dialog dialog;
    /**
     * Endpoint that callApiForApplist posts to with no request parameters.
     */
    public static String AllAPP_URL = "http://apps.example/admin/api_appdetail.php";
    /**
     * Kept in a field so a repeated call can cancel the earlier request before it starts a new
     * one.
     */
    private AsyncHttpClient asyncHttpClient;
     private NativeAd nativeAd;
     /**
      * Store page that MoreApps opens.
      */
     String acc_link = "https://play.google.com/store/apps/developer?id=Sample+Studio";
     /**
      * Text placed in front of " Created By :" in the share message.
      */
     String app_name = "Free Fire Guide";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.activity_first_screen);

        start = findViewById(R.id.start);
        more = findViewById(R.id.more);
        share = findViewById(R.id.share);
        policy = findViewById(R.id.policy);
        rate = findViewById(R.id.rate_us);
        recycler = findViewById(R.id.recycler);
        adswait = findViewById(R.id.adswait);
        native_ads = findViewById(R.id.native_ads);
        img = findViewById(R.id.img);

		
		//start banner startio

        bannerAd = findViewById(R.id.bannerAd);

        // Every banner callback only logs; a failed load leaves the container holding the empty
        // banner view.
        Banner banner = new Banner(this, new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                Log.w(TAG, "On Receive " );

            }

            @Override
            public void onFailedToReceiveAd(View view) {
                Log.w(TAG, "On Fail ");

            }

            @Override
            public void onClick(View view) {
                Log.w(TAG, "On Click ");
            }
        });
        // Clearing first ensures the container holds only this banner.
        bannerAd.removeAllViews();
        bannerAd.addView(banner);

        // Returns at once; the container is filled later, and only if an ad arrives.
        displayStartAppNative(this, native_ads);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts the next screen, then shows a full-screen ad on top.
                startActivity(new Intent(First_screen.this, Second_screen.class));
                StartAppAd.showAd(First_screen.this);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreApps();
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateApp();
            }
        });
        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(First_screen.this, PrivacyPolicyActivity.class));
            }
        });

        // Asynchronous, so the grid stays empty until WebResposeClass.onSuccess runs.
        callApiForApplist();

    }

    /**
     * Inflates the ad row, then requests exactly one native ad with images downloaded
     * automatically. On success it fills in the title and icon, reports an impression and routes
     * taps on both the button and the icon to sendClick. Only after that does it swap the row into
     * adlayout. On failure, adlayout is left unchanged.
     */
    private void displayStartAppNative(final Context context, RelativeLayout adlayout) {

        LayoutInflater inflater = LayoutInflater.from(context);
        final View adItem = inflater.inflate(R.layout.startapp_native_ads_layout, null, false);

        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                try {
                    // Index 0 is the single requested ad; if the list is empty, get(0) throws and
                    // the catch below leaves adlayout as it was.
                    final NativeAdDetails nativeAdDetails = startAppNativeAd.getNativeAds().get(0); // get NativeAds list
                    if (nativeAdDetails != null) {

                        ImageView adImageIcon = adItem.findViewById(R.id.adIconView);
                        TextView btnCta = adItem.findViewById(R.id.btnCTA);
                        TextView title = adItem.findViewById(R.id.title);


                        title.setText(nativeAdDetails.getTitle());


                        // The impression is reported once, when the view is populated.
                        nativeAdDetails.sendImpression(context);

                        adImageIcon.setImageBitmap(nativeAdDetails.getImageBitmap());


                        btnCta.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                nativeAdDetails.sendClick(context);
                            }
                        });

                        adImageIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                nativeAdDetails.sendClick(context);
                            }
                        });

                        // Replaces whatever the container held before with the filled ad row.
                        adlayout.removeAllViews();
                        adlayout.addView(adItem);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {


            }
        });


    }

    @Override
    protected void onDestroy() {
        // Each ad object is destroyed only if it was created; the null checks skip the rest.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // The parent's teardown runs after the ads are released.
        super.onDestroy();
    }
    /**
     * super is not called, so back does not finish this activity; it opens exit_screen and shows
     * an ad.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(this, exit_screen.class));
        StartAppAd.showAd(this);
    }

    /**
     * Decodes the launcher logo, inserts it into MediaStore and parses the returned content string
     * into a Uri for EXTRA_STREAM. It then opens a chooser, so the user picks the target app.
     */
    private void share() {


        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        sharingIntent.setType("image/*");

        sharingIntent.putExtra(Intent.EXTRA_TEXT, app_name + " Created By :");
        Uri screenshotUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo), null, null));
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

        startActivity(Intent.createChooser(sharingIntent, "Share Image using"));

    }

    /**
     * If no app can handle the view intent, ActivityNotFoundException is caught and a toast is
     * shown instead of crashing.
     */
    public void MoreApps() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(acc_link)));
        } catch (ActivityNotFoundException anfe) {

            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

        }
    }

    @SuppressLint("WrongConstant")
    public void RateApp() {
        String app_id = getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_id));
        rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException anfe) {

            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Cancels requests tied to this context, interrupting them if running, so that an older
     * response cannot arrive after a newer one.
     */
    private void callApiForApplist() {
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(AllAPP_URL, null, new WebResposeClass());
    }

    /**
     * Response handler for the app-list request. Success builds the grid; any exception while
     * parsing or building it is only logged, which leaves the grid empty. Failure is only logged.
     */
    public class WebResposeClass extends AsyncHttpResponseHandler {
        @SuppressLint("StaticFieldLeak")
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // The String(byte[]) constructor decodes with the platform default charset.
                String response = new String(responseBody);
                Log.e("APPLIST", " " + response);
                appList = new Gson().fromJson(response, splashmodelclass.class);
                // Three columns per row.
                GridLayoutManager manager = new GridLayoutManager(First_screen.this, 3);
                recycler.setLayoutManager(manager);
                gridAdapter = new AppList_Adapter(First_screen.this, appList.appdetailData);
                recycler.setAdapter(gridAdapter);

            } catch (Exception e) {

                Log.d("opopopopopo", "" + e);

            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
         Log.d("opopopopopo", "Failed");
        }
    }



}
