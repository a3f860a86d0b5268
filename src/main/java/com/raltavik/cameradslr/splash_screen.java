/*
 * Runs the launch screen. It starts loading an interstitial ad whose unit ID is read from the
 * "ads_data" preferences, checks the storage permissions or asks for them, and then posts a
 * request for ad keys. Either outcome of that request stores a set of keys through ADs_IDs and,
 * after a 3000 ms delay, swaps the loading view for the start panel. Tapping the start button
 * shows the interstitial if it has loaded and moves to First_screen when the ad closes or fails;
 * if the ad has not loaded, it goes there at once.
 */
package com.raltavik.cameradslr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class splash_screen extends AppCompatActivity {

    ImageView getstart;
    public static int intScreenWidth;
    public static int intScreenHeight;
    LinearLayout avi;
    RelativeLayout Load, adswait;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both places
     * must use this same value.
     */
    public static final int RequestPermissionCode = 7;
    AsyncHttpClient asyncHttpClient;
    AppPrefs objPrefs;
    AD_Class ads;
    SharedPreferences sharedPreferences;
    String AM_INTERSTITIAL_ID;
    RoundedHorizontalProgressBar roundedHorizontalProgressBar;
    private InterstitialAd mInterstitialAd;

    Thread t;
    int c = 1;
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        ads = new AD_Class();

        getstart = findViewById(R.id.getstart);
        Load = findViewById(R.id.Load);
        adswait = findViewById(R.id.adswait);
        avi = findViewById(R.id.avi);

        sharedPreferences = getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        // Read once here, before this launch's key request has returned, so it holds whatever ID
        // was already stored, or an empty string when none was.
        AM_INTERSTITIAL_ID = sharedPreferences.getString("AM_INTERSTITIAL_ID", "");
        Log.e("testad3", " " + AM_INTERSTITIAL_ID);

        // Loading starts now so the ad can arrive during the splash wait; isLoaded() in the click
        // handler then decides whether it is shown.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AM_INTERSTITIAL_ID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        roundedHorizontalProgressBar = findViewById(R.id.progress_bar_1);
        roundedHorizontalProgressBar.animateProgress(3000, 0, 100);

        objPrefs = new AppPrefs(this);
        objPrefs.setKey(MyConst.generateKey(this));

        // The key request starts here only when both storage permissions are already held;
        // otherwise it starts from onRequestPermissionsResult once the user answers.
        if (CheckingPermissionIsEnabledOrNot()) {
            call_adsid_api();
        } else {
            RequestMultiplePermission();
        }

        // Load is hidden and adswait is shown before a path is chosen; every path that leaves the
        // screen starts First_screen and calls finish(), so going back does not return here.
        getstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Load.setVisibility(View.GONE);
                adswait.setVisibility(View.VISIBLE);

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                    // The listener is attached after show(); onAdClosed and onAdFailedToLoad are
                    // the only callbacks that leave the screen, while opened, clicked and
                    // left-application just hide adswait.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                            adswait.setVisibility(View.GONE);
                            Log.e("testad3", "adload");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            adswait.setVisibility(View.GONE);
                            Log.e("testad3", "adfail");

                            Intent intent = new Intent(splash_screen.this, First_screen.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onAdOpened() {
                            adswait.setVisibility(View.GONE);
                            Log.e("testad3", "adOpen");

                        }

                        @Override
                        public void onAdClicked() {
                            adswait.setVisibility(View.GONE);
                            Log.e("testad3", "adclick");

                        }

                        @Override
                        public void onAdLeftApplication() {

                            adswait.setVisibility(View.GONE);
                            Log.e("testad3", "adleftapplication");

                        }

                        @Override
                        public void onAdClosed() {

                            adswait.setVisibility(View.GONE);
                            Log.e("testad3", "adClose");
                            Intent intent = new Intent(splash_screen.this, First_screen.class);
                            startActivity(intent);
                            finish();
                        }
                    });


                } else {
                    adswait.setVisibility(View.GONE);
                    Log.d("testad3", "The interstitial wasn't loaded yet.");
                    Intent intent = new Intent(splash_screen.this, First_screen.class);
                    startActivity(intent);
                    finish();
                }

            }

        });
    }

    private void startfun() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                avi.setVisibility(View.GONE);
                Load.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }

    /**
     * Written by setAppInList; totalHours is the whole-hour part of diffMills.
     */
    private long diffMills = 0;
    private int totalHours = 0;

    // Hours elapsed since the stored splash time; 0 when it cannot be parsed
    public void setAppInList() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String timeOfGetApp = simpleDateFormat.format(now.getTime());

        try {
            diffMills = simpleDateFormat.parse(timeOfGetApp).getTime() - simpleDateFormat.parse("time_of_get_app_splash").getTime();
            // Integer division drops partial hours: 5,400,000 ms (1.5 h) divided by 3,600,000
            // gives 1.
            totalHours = (int) (diffMills / (1000 * 60 * 60));
        } catch (Exception e1) {
            e1.printStackTrace();
            totalHours = 0;
        }
    }

    /**
     * Called at the end of both response paths. It posts to a Handler bound to the calling
     * thread's looper, and after 3000 ms it hides the avi loader and fades Load in.
     */
    public void start_activity() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                avi.setVisibility(View.GONE);

                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                Load.setAnimation(animation);
                Load.setVisibility(View.VISIBLE);
            }
        }, 3000);

    }

    /**
     * Sends keyid 405 as a form POST and hands the reply to response_adskey.
     */
    public void call_adsid_api() {

        // On a repeat call, the existing client is first told to cancel its requests for this
        // activity, and then a new client replaces it.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("keyid", "405");
        asyncHttpClient.post("https://www.adkeys.example/api_ad_key_data.php", params, new splash_screen.response_adskey());
    }

    /**
     * Both callbacks end in start_activity, so the start panel appears whether the request
     * succeeds or not.
     */
    class response_adskey extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decoded with the platform's default charset.
            String response = new String(responseBody);
            // A response that cannot be parsed or stored is handled as a failed request: the
            // built-in keys are stored and the start button still shows.
            try {
                Gson gson = new Gson();
                // Maps the JSON's adkey_data array into webservide_adskey.AdkeyDatum entries; a
                // malformed body throws here and falls through to onFailure.
                webservide_adskey adsKey = gson.fromJson(response, webservide_adskey.class);

                ADs_IDs ads_ids = new ADs_IDs();
                ads_ids.ADs_IDs_set(splash_screen.this, adsKey);

                // Preferences are read after ADs_IDs_set, so the STARTAPP_ID given to the SDK is
                // whatever is stored at that point, or an empty string when the key is absent.
                sharedPreferences = getSharedPreferences("ads_data", Context.MODE_PRIVATE);
                StartAppSDK.init(splash_screen.this, sharedPreferences.getString("STARTAPP_ID", ""), false);
                // Turns off StartApp's own splash screen and its automatic interstitials.
                StartAppAd.disableSplash();
                StartAppAd.disableAutoInterstitial();
                start_activity();

            } catch (Exception e) {
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e("Fail", error + "");
            // Eleven fixed entries, each with revStatus "0". The AdMob banner, interstitial,
            // native banner and app ID, and the StartApp app ID, come from string resources; the
            // rest are literal strings.
            ArrayList<webservide_adskeystatic> builtInKeys = new ArrayList<webservide_adskeystatic>();
            builtInKeys.add(new webservide_adskeystatic("AdMob", "Banner", getResources().getString(R.string.admobbanner), "0"));
            builtInKeys.add(new webservide_adskeystatic("AdMob", "Interstitial", getResources().getString(R.string.admobinterstitial), "0"));
            builtInKeys.add(new webservide_adskeystatic("AdMob", "Rewarded Video", "ADMOB_REWARDED_VIDEO_ID", "0"));
            builtInKeys.add(new webservide_adskeystatic("AdMob", "Native Banner", getResources().getString(R.string.admobnative), "0"));
            builtInKeys.add(new webservide_adskeystatic("AdMob", "App ID", getResources().getString(R.string.admobAppId), "0"));
            builtInKeys.add(new webservide_adskeystatic("FaceBook", "App ID", "test app id", "0"));
            builtInKeys.add(new webservide_adskeystatic("FaceBook", "Banner", "FACEBOOK_BANNER_PLACEMENT_ID", "0"));
            builtInKeys.add(new webservide_adskeystatic("FaceBook", "Interstitial", "FACEBOOK_INTERSTITIAL_PLACEMENT_ID", "0"));
            builtInKeys.add(new webservide_adskeystatic("FaceBook", "Native", "FACEBOOK_NATIVE_PLACEMENT_ID", "0"));
            builtInKeys.add(new webservide_adskeystatic("FaceBook", "Native Banner", "FACEBOOK_NATIVE_BANNER_PLACEMENT_ID", "0"));
            builtInKeys.add(new webservide_adskeystatic("StartApp", "App ID", getResources().getString(R.string.startapp_app_id), "0"));

            // ADs_IDs_set_static takes this list in place of a parsed reply; StartApp is not
            // initialised on this path.
            ADs_IDs ads_ids = new ADs_IDs();
            ads_ids.ADs_IDs_set_static(splash_screen.this, builtInKeys);
            start_activity();
        }
    }

    /**
     * Asks for read and write external storage together under RequestPermissionCode; the answer
     * arrives in onRequestPermissionsResult.
     */
    private void RequestMultiplePermission() {


        ActivityCompat.requestPermissions(splash_screen.this, new String[]
                {
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE,
                }, RequestPermissionCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Only results for RequestPermissionCode are handled. An empty result, as when the request
        // is interrupted, still goes on to the ad-key request.
        switch (requestCode) {

            case RequestPermissionCode:

                if (grantResults.length > 0) {

                    boolean ReadStoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    boolean WriteStoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    // Both branches make the same call, so a denied permission still leads to the
                    // key request and the start panel.
                    if (ReadStoragePermission && WriteStoragePermission) {
                        call_adsid_api();
                    } else {
                        call_adsid_api();
                    }
                } else {
                    call_adsid_api();
                }

                break;
        }
    }

    /**
     * Returns true only when both read and write external storage are granted; if either is
     * missing, onCreate requests permissions instead of calling the key API.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {

        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);

        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);

        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED && SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onDestroy() {
        // Any exception from tearing down the ad object is swallowed, so super.onDestroy() always
        // runs.
        try {
            ads.FbinterstitialDistory();
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
