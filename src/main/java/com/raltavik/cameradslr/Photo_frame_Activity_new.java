/*
 * Lets the user lay a downloadable frame over a photo and pass the composed square image on to an
 * editing screen. onCreate loads the photo named by the imagePath extra and makes the container a
 * square as wide as the screen. When the device is online, it posts a request whose JSON answer
 * fills a horizontal preview list. Tapping a preview either applies a frame already stored under
 * the download folder or downloads it first. FrameApply then reads the frame's default.json, and
 * doMasking tints the photo with a random tone curve and stacks a masked background and a frame
 * image over it. The next button saves a snapshot of the container and opens
 * GeneralEditingActivity with that path, and interstitial ads sit in front of several of these
 * steps, with the flow going on once an ad closes or fails.
 */
package com.raltavik.cameradslr;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields here are shared by the network response handler, the adapter's tap handlers, the ad
 * callbacks and the masking code, so a value such as itemName or select set in one place is read
 * in another.
 */
public class Photo_frame_Activity_new extends AppCompatActivity implements View.OnClickListener {
    ImageView mainimg, btn_next, imgReset, frameImage, bgImage;
    /**
     * Replaced with a fresh, empty group on every FrameApply call. Because it is static, it is
     * shared by every instance of this activity.
     */
    public static GPUImageFilterGroup filterGroup;
    /**
     * Raw tone-curve resources. doMasking picks one of them at random each time a frame is
     * applied.
     */
    static int[] acvFiles = {R.raw.ef1, R.raw.ef2, R.raw.ef3, R.raw.ef4, R.raw.ef5, R.raw.ef6, R.raw.ef7, R.raw.ef8,
            R.raw.ef9, R.raw.ef10, R.raw.ef11, R.raw.ef12, R.raw.ef13, R.raw.ef14, R.raw.ef15, R.raw.ef16, R.raw.ef17,
            R.raw.ef18, R.raw.ef19, R.raw.ef19};
    /**
     * itemName is the folder name of the frame last chosen in the list, and doMasking reads its
     * files from that folder. finalPath is rewritten with the zip URL of each download started.
     */
    String itemName, finalPath, imgpath, ADMOB_NATIVE_ADVANCE;
    /**
     * The unfiltered photo. Tinting always starts from this bitmap and only the filtered copy is
     * put on screen, so applying frames one after another never stacks tints.
     */
    Bitmap bitmap;
    Bundle extras;
    /**
     * adswait is the wait overlay shown while an interstitial is pending. adView1 is the container
     * that receives the banner once it loads.
     */
    RelativeLayout imgcontainer, bannerAd, adswait, adView1;
    RecyclerView recycler_frame;
    int displayWidth;
    /**
     * internet_issue takes the place of recycler_frame when there is no connection or when the
     * frame request fails.
     */
    LinearLayout recyclermate, internet_issue;
    int statusBarHeight;
    MyProgressDialog myProgressDialog;
    JSONObject jsonObject;
    FrameWebResponse frameResponse;
    AsyncHttpClient asyncHttpClient;
    SharedPreferences sharedPreferences;
    /**
     * Preview URLs kept in the same order as the response's frameData, so index j in this list and
     * position j in the adapter refer to the same frame.
     */
    ArrayList<String> FramePath = new ArrayList<>();
    ArrayList<String> frame = new ArrayList<>();
    ArrayList<String> bgArr = new ArrayList<>();
    ArrayList<String> f1Arr = new ArrayList<>();
    ArrayList<String> m1Arr = new ArrayList<>();
    ArrayList<String> jsonArr = new ArrayList<>();
    ArrayList<String> frameArr = new ArrayList<>();
    /**
     * One EffectData per entry of the current frame's Masks array. It is rebuilt on each frame
     * application.
     */
    ArrayList<EffectData> arrayList = new ArrayList<>();
    private InterstitialAd mInterstitialAd;
    AD_Class ads;
    AD_Class1 ads1;
    AdView adView;
    /**
     * Created once for the whole class and reused by every createWithMask call.
     */
    private static final Paint PAINT_FOR_MASK = createPaintForMask();
    String AM_BANNER_ID , AM_INTERSTITIAL_ID;
    /**
     * Stays null until a frame list response has been parsed. The reset action touches it inside a
     * try for that reason.
     */
    PreviewAdapter gridAdapter;
    // Every fifth preview tap goes through an interstitial first
    int counter=0;
    /**
     * Order matters here: findcontrol binds the views before the banner listener, the image load
     * and the layout code use them. The ad unit ids come from the ads_data preferences and default
     * to an empty string when they are absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame_new);
        findcontrol();
        ads1 = new AD_Class1();
        ads = new AD_Class();
        sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);
        AM_INTERSTITIAL_ID = sharedPreferences.getString("AM_INTERSTITIAL_ID", "");
        Log.e("testad3", " " + AM_INTERSTITIAL_ID);
        // The interstitial is requested only once, here. The next button, the back press and the
        // preview fallback all check isLoaded on this same object and show it only if loading has
        // finished by then.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AM_INTERSTITIAL_ID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        AM_BANNER_ID = sharedPreferences.getString("AM_BANNER_ID", "");
        Log.e("test2", " " + AM_BANNER_ID);
        // The banner is built in code and is only placed into adView1 after it has loaded, so a
        // failed load leaves that container unchanged.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AM_BANNER_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("test2", "adload");
                // Clearing the container first keeps it to a single child, even if the ad reports
                // a load more than once.
                adView1.removeAllViews();
                adView1.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("test2", "adFail");
            }

            @Override
            public void onAdOpened() {
                Log.e("test2", "adOpen");
            }

            @Override
            public void onAdClicked() {
                Log.e("test2", "adClick");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("test2", "adleftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.e("test2", "adClose");
            }
        });

        // A failed decode is swallowed, which leaves bitmap null and the image view empty. The
        // path is still kept in imgpath, and the reset action later decodes the photo from it
        // again.
        extras = getIntent().getExtras();
        if (extras != null) {
            try {
                imgpath = extras.getString("imagePath");
                bitmap = MyConst.getBitmapFromPath(imgpath);
                mainimg.setImageBitmap(bitmap);

            } catch (Exception e) {

            }
        }
        // Only the width ends up mattering for layout: adjustImageInScreen overwrites
        // displayHeight with displayWidth to make the container square.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;
        statusBarHeight = getStatusBarHeight();
        adjustImageInScreen();
        // Without a connection the request is never sent, and the retry message replaces the list.
        // gridAdapter then stays null, because only a successful response creates it.
        ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
        if (connectionDetector.isConnectingToInternet()) {
            Call_sticker_api();
            internet_issue.setVisibility(View.GONE);
            recycler_frame.setVisibility(View.VISIBLE);
        } else {
            internet_issue.setVisibility(View.VISIBLE);
            recycler_frame.setVisibility(View.GONE);
        }


    }

    /**
     * Handles the reply to the frame-list request. Success builds the preview URLs and the
     * adapter; failure swaps the list for the retry message.
     */
    public class WebResposeClass extends AsyncHttpResponseHandler {
        @SuppressLint("StaticFieldLeak")
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            try {
                // The bytes are decoded with the platform default charset. Any exception from here
                // on, including a null frameData list, is only logged, so the list stays empty
                // without any visible error.
                String result = new String(bytes);
                Log.d("opopopopopo", "Success");
                Gson gson = new Gson();
                frameResponse = gson.fromJson(result, FrameWebResponse.class);

                // For example, a previewImage of "summer frame.png" is stored with its space
                // replaced, as "summer%20frame.png", after the fixed admin prefix. The appends
                // keep frameData order, which onBindViewHolder relies on.
                for (int j = 0; j < frameResponse.frameData.size(); j++) {
                    String previewImage = frameResponse.frameData.get(j).previewImage;
                    FramePath.add("http://apps-host.example/admin/" + previewImage.replace(" ", "%20"));
                    Log.d("hrlvsdfdf-->", String.valueOf(FramePath));
                }
                // The adapter is created only after all URLs have been collected, so the first
                // bind already finds its FramePath entry.
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(Photo_frame_Activity_new.this, LinearLayoutManager.HORIZONTAL, false);
                recycler_frame.setLayoutManager(horizontalLayoutManager);
                gridAdapter = new PreviewAdapter(frameResponse.frameData);
                recycler_frame.setAdapter(gridAdapter);
            } catch (Exception e) {
                Log.d("opopopopopo", "" + e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            Log.d("opopopopopo", "Failed");
            internet_issue.setVisibility(View.VISIBLE);
            recycler_frame.setVisibility(View.GONE);
        }
    }


    /**
     * Posts the category, subcategory and app key from MyConst as form parameters to
     * MyConst.Frames_api and hands the reply to WebResposeClass. A client left over from an
     * earlier call is asked to cancel requests tied to this activity before a new client replaces
     * it.
     */
    public void Call_sticker_api() {

        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }

        RequestParams params = new RequestParams();
        params.put("cat_id", MyConst.Frame_Cat_Id);
        params.put("app_key",  MyConst.APP_KEY);
        params.put("subcat_id", MyConst.Frame_SubCat_Id);

        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(MyConst.Frames_api, params, new WebResposeClass());


    }

    /**
     * Looks up the platform dimen status_bar_height by name. getIdentifier returns 0 when that
     * resource is missing, and the method then returns 0. With a 24 dp dimen at density 3.0, the
     * result is 72 px.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Binds the views, registers the two buttons on this activity and creates the progress dialog.
     * It must run before anything reads these fields, which are null until then. The dialog is not
     * cancelable, so only the dismiss calls in doMasking and in its caller's catch close it.
     */
    private void findcontrol() {
        mainimg = findViewById(R.id.gpuImageView);
        recycler_frame = findViewById(R.id.recycler_frame);
        recyclermate = findViewById(R.id.recyclermate);
        imgcontainer = findViewById(R.id.imgcontainer);
        btn_next = findViewById(R.id.btn_next);
        adswait = findViewById(R.id.adswait);
        adView1 = findViewById(R.id.adView1);
        internet_issue = findViewById(R.id.internet_issue);
        bgImage = findViewById(R.id.bgImage);
        frameImage = findViewById(R.id.frameImage);
        imgReset = findViewById(R.id.btn_rotate);
        btn_next.setOnClickListener(this);
        imgReset.setOnClickListener(this);
        myProgressDialog = new MyProgressDialog(this);
        myProgressDialog.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        myProgressDialog.setCancelable(false);

    }

    int displayHeight;

    /**
     * Makes the image container a square as wide as the screen, centred in its parent. A 1080 px
     * wide display gives a 1080 x 1080 container.
     */
    private void adjustImageInScreen() {
        displayHeight = displayWidth;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayWidth, displayWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // CENTER_CROP scales a non-square photo until it fills the square and cuts off the
        // overflow. A 1080 x 1920 portrait photo therefore loses its top and bottom strips on
        // screen.
        mainimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgcontainer.setLayoutParams(layoutParams);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rotate:
                // After the user confirms, the photo is decoded again from imgpath and replaces
                // bitmap. Both overlay views are hidden and select is set to -1, which removes the
                // frame and its highlight. The catch also absorbs the case where gridAdapter is
                // still null because no frame list ever arrived.
                MyConst.ResetDialog(Photo_frame_Activity_new.this, new MyConst.OnResetListner() {
                    @Override
                    public void onReset() {
                        try {
                            bitmap = MyConst.getBitmapFromPath(imgpath);
                            mainimg.setImageBitmap(bitmap);
                            frameImage.setVisibility(View.GONE);
                            bgImage.setVisibility(View.GONE);
                            gridAdapter.select = -1;
                            gridAdapter.notifyDataSetChanged();
                        }catch (Exception e){}
                    }
                });
                break;

            case R.id.btn_next:
                // The container, with the photo and both overlay views, is drawn to a bitmap and
                // written to internal storage off the main thread. The dialog and navigation wait
                // for onPostExecute, so path is already set before any listener below reads it.
                new AsyncTask<Void, Void, Void>() {
                    Bitmap bitmapCopy;
                    String path;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        bitmapCopy = MyConst.getBitmapFromView(imgcontainer);
                        // This path is what GeneralEditingActivity receives as imagePath in every
                        // branch below.
                        path = MyConst.saveToInternalStorage(bitmapCopy, Photo_frame_Activity_new.this.getApplicationContext());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // Any failure while building the dialog is ignored. The user then stays on
                        // this screen, with the snapshot already saved.
                        try {
                            final Dialog dialog = new Dialog(Photo_frame_Activity_new.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.comman_dialog);
                            TextView title = dialog.findViewById(R.id.dailog_title);
                            TextView discription = dialog.findViewById(R.id.dailog_disc);
                            TextView close = dialog.findViewById(R.id.dailog_close);
                            TextView cont = dialog.findViewById(R.id.cont);
                            title.setText("Effect");
                            discription.setText("One-step to open photo editor screen with all tools like Brightness, Saturation, Rotate, Crop, Flip, Sharpness, Fill/Fit, Text, Stickers.");
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();

                                }
                            });
                            dialog.show();
                            // Continuing shows the wait overlay. If the interstitial is loaded, it
                            // is shown and navigation waits for its close or failure callback; if
                            // no ad is ready, the editor opens at once.
                            cont.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    adswait.setVisibility(View.VISIBLE);
                                    if (mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.show();
                                        // The listener is attached after show(). Only onAdClosed
                                        // and onAdFailedToLoad start the editor; the other
                                        // callbacks just hide the wait overlay.
                                        mInterstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdLoaded() {
                                                adswait.setVisibility(View.GONE);
                                                Log.e("testad3", "adload");
                                            }

                                            @Override
                                            public void onAdFailedToLoad(int i) {
                                                adswait.setVisibility(View.GONE);
                                                Log.e("testad3", "adfail");
                                                Intent intent = new Intent(Photo_frame_Activity_new.this, GeneralEditingActivity.class);
                                                intent.putExtra("imagePath", path);
                                                // The ads extra is always "no" from this screen,
                                                // whether or not an ad was actually shown.
                                                intent.putExtra("ads", "no");
                                                Log.d("ppppppppppp", "put: " + path);
                                                startActivity(intent);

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

                                                Intent intent = new Intent(Photo_frame_Activity_new.this, GeneralEditingActivity.class);
                                                intent.putExtra("imagePath", path);
                                                intent.putExtra("ads", "no");
                                                Log.d("ppppppppppp", "put: " + path);
                                                startActivity(intent);

                                            }


                                        });
                                    } else {
                                        adswait.setVisibility(View.GONE);
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                        Intent intent = new Intent(Photo_frame_Activity_new.this, GeneralEditingActivity.class);
                                        intent.putExtra("imagePath", path);
                                        intent.putExtra("ads", "no");
                                        Log.d("ppppppppppp", "put: " + path);
                                        startActivity(intent);
                                    }
                                }
                            });
                        } catch (Exception e) {

                        }


                    }
                }.execute();

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        frame.clear();
        bgArr.clear();
        f1Arr.clear();
        m1Arr.clear();
        jsonArr.clear();
        frameArr.clear();
    }


    @Override
    public void onBackPressed() {
        MyConst.showExitDialog(Photo_frame_Activity_new.this,  new MyConst.OnResetListner() {
            @Override
            public void onReset() {
                adswait.setVisibility(View.VISIBLE);
                // Same show-then-listen pattern as the next button. HomeActivity opens when the ad
                // closes, when it fails, or at once if no ad is loaded.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            adswait.setVisibility(View.GONE);
                            Log.e("testad3", "adload");
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            adswait.setVisibility(View.GONE);
                            Log.e("testad3", "adfail");
                            Intent intent = new Intent(Photo_frame_Activity_new.this, HomeActivity.class);
                            startActivity(intent);
                            // finishAffinity also finishes the activities below this one in the
                            // task that share its affinity, so Back from HomeActivity does not
                            // lead back into this flow.
                            finish();
                            finishAffinity();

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
                            Intent intent = new Intent(Photo_frame_Activity_new.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                            finishAffinity();
                        }


                    });
                } else {
                    adswait.setVisibility(View.GONE);
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    Intent intent = new Intent(Photo_frame_Activity_new.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    finishAffinity();
                }
            }
        });


    }


    /**
     * Applies a frame that is already downloaded. It finds default.json in the frame's folder
     * under the category download path, reads it through MyConst.getJson, and passes the text on
     * to be parsed and masked. Callers check first that the folder exists, because listFiles
     * returns null for a missing folder and the loop would then throw. Names are compared
     * case-insensitively; if several match, the last one listed wins, and if none match, the path
     * passed on is null.
     */
    public void FrameApply(String frameName) {
        // filterGroup is reset to a new, empty group on every call.
        filterGroup = new GPUImageFilterGroup();
        File file = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id+"/"+frameName);
        File[] files = file.listFiles();
        String json = null;
        for (File child : files) {
            if (child.getName().equalsIgnoreCase("default.json")) {
                Log.d("FilessssChildren", "child: " + child.getAbsolutePath());
                json = child.getAbsolutePath();
            }
        }

        String jsonData = MyConst.getJson(this,json);
        startDecodingLatestCurveData(jsonData,frameName);
    }



    /**
     * Shows the progress dialog, turns each element of the Masks array into an EffectData in
     * arrayList, then runs doMasking. A JSON error on the outer object stops the parsing, but
     * masking still runs because the second try is independent. The dialog is closed by doMasking
     * on success, or by the catch below on failure.
     */
    public void startDecodingLatestCurveData(String jsonData, String frameName) {
        myProgressDialog.show();

        try {
            // Clearing first keeps arrayList limited to the masks of the frame being applied now,
            // not those of the previous one.
            if (arrayList.size() > 0) {
                arrayList.clear();
            }

            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObject.getJSONArray("Masks");
            for (int i = 0; i < jsonArray.length(); i++) {

                // The current mask is held in the field, not a local, so after the loop the field
                // still points at the last element of Masks.
                this.jsonObject = jsonArray.getJSONObject(i);
                Log.d("gjid", "fo" + this.jsonObject);

                EffectData effectData = new EffectData();


                // Each effect sits in its own try. A mask that lacks the key, or lacks Status or
                // Value inside it, only leaves those fields unset. A mask with Blur but no
                // Pixelation keeps its blur values and skips pixelation without losing the rest. A
                // status stored before a later lookup fails stays stored.
                try {
                    effectData.setBlurStatus(this.jsonObject.getJSONObject("Blur").getString("Status"));
                    effectData.setBlurValue(this.jsonObject.getJSONObject("Blur").getString("Value"));
                } catch (Exception e) {

                }

                try {
                    effectData.setPixelationStatus(this.jsonObject.getJSONObject("Pixelation").getString("Status"));
                    effectData.setPixelationValue(this.jsonObject.getJSONObject("Pixelation").getString("Value"));
                } catch (Exception e) {

                }

                try {
                    effectData.setSepiaStatus(this.jsonObject.getJSONObject("Sepia").getString("Status"));
                } catch (Exception e) {

                }

                try {
                    effectData.setGrayscaleStatus(this.jsonObject.getJSONObject("Grayscale").getString("Status"));
                } catch (Exception e) {

                }

                try {
                    effectData.setMonochromeStatus(this.jsonObject.getJSONObject("Monochrome").getString("Status"));
                } catch (Exception e) {

                }

                try {
                    effectData.setSketchStatus(this.jsonObject.getJSONObject("Sketch").getString("Status"));
                } catch (Exception e) {

                }

                // MaskName is a plain string at the top level of the mask object, unlike the
                // effect entries, which are nested objects.
                try {
                    effectData.setMaskName(this.jsonObject.getString("MaskName"));
                } catch (Exception e) {

                }

                try {
                    effectData.setPosterizeStatus(this.jsonObject.getJSONObject("Posterize").getString("Status"));
                    effectData.setPosterizeValue(this.jsonObject.getJSONObject("Posterize").getString("Value"));
                } catch (Exception e) {

                }

                // Curve carries a DefaultFile name next to its status. The tone curve applied in
                // doMasking, however, is chosen from acvFiles.
                try {
                    effectData.setCurveStatus(this.jsonObject.getJSONObject("Curve").getString("Status"));
                    effectData.setCurveDefaultFile(this.jsonObject.getJSONObject("Curve").getString("DefaultFile"));
                } catch (Exception e) {

                }

                // Every blend entry from here on has the same shape: Status, Opacity and
                // DefaultFile inside one named object. Each is read the same way in its own try,
                // so a missing blend never stops the ones after it.
                try {
                    effectData.setBlendDifferenceStatus(this.jsonObject.getJSONObject("BlendDifference").getString("Status"));
                    effectData.setBlendDifferenceOpacity(this.jsonObject.getJSONObject("BlendDifference").getString("Opacity"));
                    effectData.setBlendDifferenceDefaultFile(this.jsonObject.getJSONObject("BlendDifference").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendColorBurnStatus(this.jsonObject.getJSONObject("BlendColorBurn").getString("Status"));
                    effectData.setBlendColorBurnOpacity(this.jsonObject.getJSONObject("BlendColorBurn").getString("Opacity"));
                    effectData.setBlendColorBurnDefaultFile(this.jsonObject.getJSONObject("BlendColorBurn").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendDodgeStatus(this.jsonObject.getJSONObject("BlendDodge").getString("Status"));
                    effectData.setBlendDodgeOpacity(this.jsonObject.getJSONObject("BlendDodge").getString("Opacity"));
                    effectData.setBlendDodgeDefaultFile(this.jsonObject.getJSONObject("BlendDodge").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendDarkenStatus(this.jsonObject.getJSONObject("BlendDarken").getString("Status"));
                    effectData.setBlendDarkenOpacity(this.jsonObject.getJSONObject("BlendDarken").getString("Opacity"));
                    effectData.setBlendDarkenDefaultFile(this.jsonObject.getJSONObject("BlendDarken").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendDisolveStatus(this.jsonObject.getJSONObject("BlendDisolve").getString("Status"));
                    effectData.setBlendDisolveOpacity(this.jsonObject.getJSONObject("BlendDisolve").getString("Opacity"));
                    effectData.setBlendDisolveDefaultFile(this.jsonObject.getJSONObject("BlendDisolve").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendExclusionStatus(this.jsonObject.getJSONObject("BlendExclusion").getString("Status"));
                    effectData.setBlendExclusionOpacity(this.jsonObject.getJSONObject("BlendExclusion").getString("Opacity"));
                    effectData.setBlendExclusionDefaultFile(this.jsonObject.getJSONObject("BlendExclusion").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendHardLightStatus(this.jsonObject.getJSONObject("BlendHardLight").getString("Status"));
                    effectData.setBlendHardLightOpacity(this.jsonObject.getJSONObject("BlendHardLight").getString("Opacity"));
                    effectData.setBlendHardLightDefaultFile(this.jsonObject.getJSONObject("BlendHardLight").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendLightenStatus(this.jsonObject.getJSONObject("BlendLighten").getString("Status"));
                    effectData.setBlendLightenOpacity(this.jsonObject.getJSONObject("BlendLighten").getString("Opacity"));
                    effectData.setBlendLightenDefaultFile(this.jsonObject.getJSONObject("BlendLighten").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendAddStatus(this.jsonObject.getJSONObject("BlendAdd").getString("Status"));
                    effectData.setBlendAddOpacity(this.jsonObject.getJSONObject("BlendAdd").getString("Opacity"));
                    effectData.setBlendAddDefaultFile(this.jsonObject.getJSONObject("BlendAdd").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendDivideStatus(this.jsonObject.getJSONObject("BlendDivide").getString("Status"));
                    effectData.setBlendDivideOpacity(this.jsonObject.getJSONObject("BlendDivide").getString("Opacity"));
                    effectData.setBlendDivideDefaultFile(this.jsonObject.getJSONObject("BlendDivide").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendMultiplyStatus(this.jsonObject.getJSONObject("BlendMultiply").getString("Status"));
                    effectData.setBlendMultiplyOpacity(this.jsonObject.getJSONObject("BlendMultiply").getString("Opacity"));
                    effectData.setBlendMultiplyDefaultFile(this.jsonObject.getJSONObject("BlendMultiply").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendOverlayStatus(this.jsonObject.getJSONObject("BlendOverlay").getString("Status"));
                    effectData.setBlendOverlayOpacity(this.jsonObject.getJSONObject("BlendOverlay").getString("Opacity"));
                    effectData.setBlendOverlayDefaultFile(this.jsonObject.getJSONObject("BlendOverlay").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendScreenStatus(this.jsonObject.getJSONObject("BlendScreen").getString("Status"));
                    effectData.setBlendScreenOpacity(this.jsonObject.getJSONObject("BlendScreen").getString("Opacity"));
                    effectData.setBlendScreenDefaultFile(this.jsonObject.getJSONObject("BlendScreen").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendAlphaStatus(this.jsonObject.getJSONObject("BlendAlpha").getString("Status"));
                    effectData.setBlendAlphaOpacity(this.jsonObject.getJSONObject("BlendAlpha").getString("Opacity"));
                    effectData.setBlendAlphaDefaultFile(this.jsonObject.getJSONObject("BlendAlpha").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendColorStatus(this.jsonObject.getJSONObject("BlendColor").getString("Status"));
                    effectData.setBlendColorOpacity(this.jsonObject.getJSONObject("BlendColor").getString("Opacity"));
                    effectData.setBlendColorDefaultFile(this.jsonObject.getJSONObject("BlendColor").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendHueStatus(this.jsonObject.getJSONObject("BlendHue").getString("Status"));
                    effectData.setBlendHueOpacity(this.jsonObject.getJSONObject("BlendHue").getString("Opacity"));
                    effectData.setBlendHueDefaultFile(this.jsonObject.getJSONObject("BlendHue").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendSaturationStatus(this.jsonObject.getJSONObject("BlendSaturation").getString("Status"));
                    effectData.setBlendSaturationOpacity(this.jsonObject.getJSONObject("BlendSaturation").getString("Opacity"));
                    effectData.setBlendSaturationDefaultFile(this.jsonObject.getJSONObject("BlendSaturation").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendLuminosityStatus(this.jsonObject.getJSONObject("BlendLuminosity").getString("Status"));
                    effectData.setBlendLuminosityOpacity(this.jsonObject.getJSONObject("BlendLuminosity").getString("Opacity"));
                    effectData.setBlendLuminosityDefaultFile(this.jsonObject.getJSONObject("BlendLuminosity").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendLinearBurnStatus(this.jsonObject.getJSONObject("BlendLinearBurn").getString("Status"));
                    effectData.setBlendLinearBurnOpacity(this.jsonObject.getJSONObject("BlendLinearBurn").getString("Opacity"));
                    effectData.setBlendLinearBurnDefaultFile(this.jsonObject.getJSONObject("BlendLinearBurn").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendSoftLightStatus(this.jsonObject.getJSONObject("BlendSoftLight").getString("Status"));
                    effectData.setBlendSoftLightOpacity(this.jsonObject.getJSONObject("BlendSoftLight").getString("Opacity"));
                    effectData.setBlendSoftLightDefaultFile(this.jsonObject.getJSONObject("BlendSoftLight").getString("DefaultFile"));
                } catch (Exception e) {

                }

                try {
                    effectData.setBlendSubtractStatus(this.jsonObject.getJSONObject("BlendSubtract").getString("Status"));
                    effectData.setBlendSubtractOpacity(this.jsonObject.getJSONObject("BlendSubtract").getString("Opacity"));
                    effectData.setBlendSubtractDefaultFile(this.jsonObject.getJSONObject("BlendSubtract").getString("DefaultFile"));
                } catch (Exception e) {

                }

                // The EffectData is added even when every lookup failed, so arrayList always holds
                // one entry per element of Masks that was reached.
                arrayList.add(effectData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not parsing succeeded. Any failure here, such as a missing folder or
        // image file, is only logged and closes the progress dialog, so the screen keeps whatever
        // the failing step had already changed.
        try {
            doMasking(frameName);
        } catch (Exception e) {
            Log.d("gjid", "ff2:  " + e);
            e.printStackTrace();
            myProgressDialog.dismiss();
        }
    }


    /**
     * Builds the three stacked layers: the photo tinted with a tone curve, a background with the
     * mask cut out of it, and the frame image. Its files come from the folder named by the
     * itemName field, which every adapter path sets before calling FrameApply.
     */
    private void doMasking(String frameName) {
        // Both overlay views are made visible first. If a later step throws, they stay visible
        // showing their previous images.
        bgImage.setVisibility(View.VISIBLE);
        frameImage.setVisibility(View.VISIBLE);

        // The curve is picked at random each time; for example, nextInt(20) returning 4 loads
        // acvFiles[4]. Applying the same frame twice can therefore give different tints.
        GPUImageToneCurveFilter gpuImageToneCurveFilter = new GPUImageToneCurveFilter();
        gpuImageToneCurveFilter.setFromCurveFileInputStream(Photo_frame_Activity_new.this.getResources().openRawResource(acvFiles[new Random().nextInt(acvFiles.length)]));
        GPUImage gpuImage = new GPUImage(Photo_frame_Activity_new.this);
        gpuImage.setFilter(gpuImageToneCurveFilter);
        // The filtered result goes only to the view. The bitmap field keeps the original, so the
        // next application starts from clean pixels.
        mainimg.setImageBitmap(gpuImage.getBitmapWithFilterApplied(bitmap));
        String bg = null, m1 = null, frame = null;
        File file = new File(MyConst.getSDCardDownloadPath()+ MyConst.Frame_Cat_Id + "/" + itemName);
        File[] files = file.listFiles();
        // Names are matched case-insensitively. bg and m1 accept png, jpg or jpeg, while frame
        // accepts only png. When several files match, the last one listed wins, and a missing file
        // leaves its path null.
        for (File child : files) {
            if (child.getName().equalsIgnoreCase("bg.png") || child.getName().equalsIgnoreCase("bg.jpg") || child.getName().equalsIgnoreCase("bg.jpeg")) {
                bg = child.getAbsolutePath();
            }

            if (child.getName().equalsIgnoreCase("m1.png") || child.getName().equalsIgnoreCase("m1.jpg") || child.getName().equalsIgnoreCase("m1.jpeg")) {
                m1 = child.getAbsolutePath();
            }

            if (child.getName().equalsIgnoreCase("frame.png")) {
                frame = child.getAbsolutePath();
            }
        }

        Bitmap bgBitmap = MyConst.getImage(Photo_frame_Activity_new.this, bg);
        Bitmap maskBitmap = MyConst.getImage(Photo_frame_Activity_new.this, m1);
        // The mask is cut out of the background, so the background becomes transparent wherever
        // the mask is opaque.
        Bitmap img = createWithMask(bgBitmap, maskBitmap);

        bgImage.setImageBitmap(img);

        frameImage.setImageBitmap(MyConst.getImage(Photo_frame_Activity_new.this, frame));
        // This is the success-path close of the dialog that startDecodingLatestCurveData opened.
        myProgressDialog.dismiss();
    }

    /**
     * Returns a copy of sourceBitmap in which each pixel's alpha is reduced by the mask's alpha at
     * the same position, using the DST_OUT paint: result alpha = source alpha × (1 − mask alpha).
     * A mask pixel with alpha 255 clears the pixel, 0 keeps it, and 128 leaves about half. The
     * mask is drawn at 0,0 without scaling, so only the area it overlaps is affected, and source
     * pixels beyond the mask's size stay intact.
     */
    public Bitmap createWithMask(Bitmap sourceBitmap, Bitmap maskBitmap) {
        // ARGB_8888 keeps an alpha channel, which the cut-out needs even when the source itself is
        // opaque.
        final Bitmap destinationBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Copying the density makes the result display at the same size as the source.
        destinationBitmap.setDensity(sourceBitmap.getDensity());
        final Canvas canvas = new Canvas(destinationBitmap);
        // The source is drawn first and becomes the destination that the mask then erases; drawing
        // in the other order would erase nothing.
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, PAINT_FOR_MASK);


        return destinationBitmap;

    }

    /**
     * Returns true only if name, after both paths are made canonical, resolves to something
     * strictly below the category download folder. Null or empty names give false. With base
     * /d/12, "f1" gives /d/12/f1 and passes, while "../123/x" gives /d/123/x, which fails because
     * the prefix check includes the trailing separator. A name resolving to the folder itself also
     * fails. An IOException while resolving counts as outside.
     */
    private boolean isInsideFrameFolder(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        try {
            File base = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds the static PAINT_FOR_MASK. DST_OUT keeps the destination only where the drawn source
     * is transparent.
     */
    private static Paint createPaintForMask() {
        final Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        return paint;
    }


    /**
     * Releases the ads1 interstitial before the activity is destroyed. Any exception from that
     * call is dropped, so super.onDestroy always runs.
     */
    @Override
    protected void onDestroy() {
      try{
          ads1.FbinterstitialDistory();
      }catch (Exception e){}
        super.onDestroy();
    }

    /**
     * Shows one thumbnail per FrameDatum and drives the apply-or-download flow when a thumbnail is
     * tapped. select is the highlighted position, with -1 meaning none; the tap handlers and the
     * reset action change it.
     */
    private class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {
        List<FrameWebResponse.FrameDatum> list;
        public int select = -1;


        private PreviewAdapter(List<FrameWebResponse.FrameDatum> list) {
            this.list = list;
        }

        /**
         * Each card is fixed to a 55 dp square centred in its row with no elevation, overriding
         * the size given in the row layout.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            CardView cardView;
            ImageView imageView;
            RelativeLayout tr_lay;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardView);
                imageView = itemView.findViewById(R.id.previewImage);
                tr_lay = itemView.findViewById(R.id.tr_lay);

                int size = MyConst.dp_to_px(Photo_frame_Activity_new.this, 55);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                cardView.setLayoutParams(layoutParams);
                cardView.setCardElevation(0);
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_frame_raw_new, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

            // The thumbnail URL comes from FramePath at the same position, which the response
            // handler built in step with list.
            Glide.with(Photo_frame_Activity_new.this).load(FramePath.get(position)).into(holder.imageView);
            // A frame counts as downloaded when its folder exists under the category path. tr_lay
            // covers items that are not yet downloaded.
            Boolean isDownloaded = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id + "/" + list.get(position).itemName).exists();
            if (isDownloaded) {
                holder.tr_lay.setVisibility(View.GONE);
            } else {
                holder.tr_lay.setVisibility(View.VISIBLE);
            }
            // Only the item whose position equals select gets the primary colour. Every other card
            // is set back to white, so recycled rows don't keep an old highlight.
            if (select == position) {
                holder.cardView.setBackgroundColor(ContextCompat.getColor(Photo_frame_Activity_new.this, R.color.colorPrimary));
            } else {
                holder.cardView.setBackgroundColor(Color.WHITE);
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap whose itemName would resolve outside the category folder does nothing,
                    // and it is not counted toward the ad counter.
                    if (!isInsideFrameFolder(list.get(position).itemName)) {
                        return;
                    }
                    // Taps 1 to 4 go straight to the else branch. Tap 5 resets counter to 0 and
                    // waits for the ad helper's callback before selecting anything.
                    counter= counter+1;
                    if (counter==5) {
                        counter=0;
                        adswait.setVisibility(View.VISIBLE);
                        // The select-and-download work is repeated in four callbacks: when the
                        // helper's ad is dismissed, and, when the helper's ad fails, after the
                        // fallback interstitial closes, after it fails, or at once if it isn't
                        // ready.
                        ads.Admob_interstitial(Photo_frame_Activity_new.this, new AD_Class.OnAdsListner() {
                            @Override
                            public void onAdsDismissed() {
                                adswait.setVisibility(View.GONE);
                                select = position;
                                itemName = list.get(position).itemName;
                                // The folder check decides between applying the frame at once and
                                // downloading it first. FrameApply needs the folder to exist.
                                Boolean download = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id + "/" + itemName).exists();
                                if (download) {
                                    FrameApply(itemName);
                                    notifyDataSetChanged();
                                } else {
                                    // The download dialog is not cancelable, and it is only shown
                                    // once the download task reports that it has started.
                                    final Dialog dialog = new Dialog(Photo_frame_Activity_new.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.download_dialog);
                                    RelativeLayout native_ads = dialog.findViewById(R.id.native_ads);
                                    // The ad helper fills the dialog's native_ads container before
                                    // the dialog appears.
                                    ads.Admob_medium_Banner(Photo_frame_Activity_new.this, native_ads);
                                    final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                                    TextView headtxt = dialog.findViewById(R.id.hedarText);
                                    headtxt.setText("Download Frame");
                                    apb.setColorScheme(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                                            ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                            ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                            ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light)
                                    );
                                    // The button only acts once its text reads Finish, which the
                                    // completion callback sets, so taps during the download do
                                    // nothing. Finishing refreshes the list, closes the dialog and
                                    // applies the frame.
                                    apb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (apb.getText().equals("Finish")) {
                                                notifyDataSetChanged();
                                                dialog.dismiss();
                                                FrameApply(itemName);
                                            }
                                        }
                                    });
                                    try {
                                        String zipFile = list.get(position).zipFile;
                                        // finalPath is a shared field rewritten for each download.
                                        // Spaces in the zip name become %20, as with the previews.
                                        finalPath = "https://apps-host.example/admin/" + zipFile.replace(" ", "%20");
                                        Log.d("jdkf", "sfjid  " + finalPath);

                                        // The task receives the zip URL, the category id and
                                        // itemName, and its four callbacks drive the dialog.
                                        DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(Photo_frame_Activity_new.this, finalPath, MyConst.Frame_Cat_Id, itemName, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                            @Override
                                            public void onTaskStarted() {
                                                // The dialog appears only at this point, with the
                                                // button's progress at 5.
                                                dialog.show();
                                                apb.setProgress(5);
                                            }

                                            @Override
                                            public void onTaskRunning() {
                                                apb.setText("Fetching Data...");
                                            }

                                            @Override
                                            public void onTaskCompleted() {

                                                // After a 3000 ms delay, the button switches to
                                                // Finish at progress 100 and the download overlay is
                                                // hidden on the holder that was tapped.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        apb.setText("Finish");
                                                        apb.setProgress(100);
                                                        if (apb.getText().equals("Finish")) {
                                                            holder.tr_lay.setVisibility(View.GONE);
                                                        } else {
                                                            holder.tr_lay.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }, 3000);


                                            }

                                            @Override
                                            public void onTaskFail() {
                                                // On failure the dialog just closes. The folder
                                                // still doesn't exist, so a later tap on the item
                                                // offers the download again.
                                                dialog.dismiss();
                                            }
                                        });
                                        downloadStickersFromServerAsync.execute();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                            @Override
                            public void onAdsLoaded(Ad ad) {
                                adswait.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAdsFailedToLoad(int statusCode) {
                                adswait.setVisibility(View.VISIBLE);
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                    // Only onAdFailedToLoad and onAdClosed go on with selection.
                                    // The other callbacks just hide the wait overlay.
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            adswait.setVisibility(View.GONE);
                                            Log.e("testad3", "adload");
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            adswait.setVisibility(View.GONE);
                                            Log.e("testad3", "adfail");
                                            select = position;
                                            itemName = list.get(position).itemName;
                                            Boolean download = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id + "/" + itemName).exists();
                                            if (download) {
                                                FrameApply(itemName);
                                                notifyDataSetChanged();
                                            } else {
                                                final Dialog dialog = new Dialog(Photo_frame_Activity_new.this);
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setCancelable(false);
                                                dialog.setContentView(R.layout.download_dialog);
                                                RelativeLayout native_ads = dialog.findViewById(R.id.native_ads);
                                                ads.Admob_medium_Banner(Photo_frame_Activity_new.this, native_ads);
                                                final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                                                TextView headtxt = dialog.findViewById(R.id.hedarText);
                                                headtxt.setText("Download Frame");
                                                apb.setColorScheme(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                                                        ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                                        ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                                        ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light)
                                                );
                                                apb.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (apb.getText().equals("Finish")) {
                                                            notifyDataSetChanged();
                                                            dialog.dismiss();
                                                            FrameApply(itemName);
                                                        }
                                                    }
                                                });
                                                try {
                                                    // Like the other download paths, this one builds its
                                                    // own dialog and task. Only the captured holder and
                                                    // position tie it to the item that was tapped.
                                                    String zipFile = list.get(position).zipFile;
                                                    finalPath = "https://apps-host.example/admin/" + zipFile.replace(" ", "%20");
                                                    Log.d("jdkf", "sfjid  " + finalPath);

                                                    DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(Photo_frame_Activity_new.this, finalPath, MyConst.Frame_Cat_Id, itemName, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                                        @Override
                                                        public void onTaskStarted() {
                                                            dialog.show();
                                                            apb.setProgress(5);
                                                        }

                                                        @Override
                                                        public void onTaskRunning() {
                                                            apb.setText("Fetching Data...");
                                                        }

                                                        @Override
                                                        public void onTaskCompleted() {

                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    apb.setText("Finish");
                                                                    apb.setProgress(100);
                                                                    if (apb.getText().equals("Finish")) {
                                                                        holder.tr_lay.setVisibility(View.GONE);
                                                                    } else {
                                                                        holder.tr_lay.setVisibility(View.VISIBLE);
                                                                    }
                                                                }
                                                            }, 3000);


                                                        }

                                                        @Override
                                                        public void onTaskFail() {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    downloadStickersFromServerAsync.execute();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }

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
                                            select = position;
                                            itemName = list.get(position).itemName;
                                            Boolean download = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id + "/" + itemName).exists();
                                            if (download) {
                                                FrameApply(itemName);
                                                notifyDataSetChanged();
                                            } else {
                                                final Dialog dialog = new Dialog(Photo_frame_Activity_new.this);
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setCancelable(false);
                                                dialog.setContentView(R.layout.download_dialog);
                                                RelativeLayout native_ads = dialog.findViewById(R.id.native_ads);
                                                ads.Admob_medium_Banner(Photo_frame_Activity_new.this, native_ads);
                                                final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                                                TextView headtxt = dialog.findViewById(R.id.hedarText);
                                                headtxt.setText("Download Frame");
                                                apb.setColorScheme(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                                                        ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                                        ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                                        ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light)
                                                );
                                                apb.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (apb.getText().equals("Finish")) {
                                                            notifyDataSetChanged();
                                                            dialog.dismiss();
                                                            FrameApply(itemName);
                                                        }
                                                    }
                                                });
                                                try {
                                                    String zipFile = list.get(position).zipFile;
                                                    finalPath = "https://apps-host.example/admin/" + zipFile.replace(" ", "%20");
                                                    Log.d("jdkf", "sfjid  " + finalPath);

                                                    DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(Photo_frame_Activity_new.this, finalPath, MyConst.Frame_Cat_Id, itemName, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                                        @Override
                                                        public void onTaskStarted() {
                                                            dialog.show();
                                                            apb.setProgress(5);
                                                        }

                                                        @Override
                                                        public void onTaskRunning() {
                                                            apb.setText("Fetching Data...");
                                                        }

                                                        @Override
                                                        public void onTaskCompleted() {

                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    apb.setText("Finish");
                                                                    apb.setProgress(100);
                                                                    if (apb.getText().equals("Finish")) {
                                                                        holder.tr_lay.setVisibility(View.GONE);
                                                                    } else {
                                                                        holder.tr_lay.setVisibility(View.VISIBLE);
                                                                    }
                                                                }
                                                            }, 3000);


                                                        }

                                                        @Override
                                                        public void onTaskFail() {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    downloadStickersFromServerAsync.execute();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                        }


                                    });
                                } else {
                                    // No fallback ad is ready, so the overlay is hidden and
                                    // selection goes ahead straight away.
                                    adswait.setVisibility(View.GONE);
                                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                                    select = position;
                                    itemName = list.get(position).itemName;
                                    Boolean download = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id + "/" + itemName).exists();
                                    if (download) {
                                        FrameApply(itemName);
                                        notifyDataSetChanged();
                                    } else {
                                        final Dialog dialog = new Dialog(Photo_frame_Activity_new.this);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setCancelable(false);
                                        dialog.setContentView(R.layout.download_dialog);
                                        RelativeLayout native_ads = dialog.findViewById(R.id.native_ads);
                                        ads.Admob_medium_Banner(Photo_frame_Activity_new.this, native_ads);
                                        final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                                        TextView headtxt = dialog.findViewById(R.id.hedarText);
                                        headtxt.setText("Download Frame");
                                        apb.setColorScheme(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                                                ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                                ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                                ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light)
                                        );
                                        apb.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (apb.getText().equals("Finish")) {
                                                    notifyDataSetChanged();
                                                    dialog.dismiss();
                                                    FrameApply(itemName);
                                                }
                                            }
                                        });
                                        try {
                                            String zipFile = list.get(position).zipFile;
                                            finalPath = "https://apps-host.example/admin/" + zipFile.replace(" ", "%20");
                                            Log.d("jdkf", "sfjid  " + finalPath);

                                            DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(Photo_frame_Activity_new.this, finalPath, MyConst.Frame_Cat_Id, itemName, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                                @Override
                                                public void onTaskStarted() {
                                                    dialog.show();
                                                    apb.setProgress(5);
                                                }

                                                @Override
                                                public void onTaskRunning() {
                                                    apb.setText("Fetching Data...");
                                                }

                                                @Override
                                                public void onTaskCompleted() {

                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            apb.setText("Finish");
                                                            apb.setProgress(100);
                                                            if (apb.getText().equals("Finish")) {
                                                                holder.tr_lay.setVisibility(View.GONE);
                                                            } else {
                                                                holder.tr_lay.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    }, 3000);


                                                }

                                                @Override
                                                public void onTaskFail() {
                                                    dialog.dismiss();
                                                }
                                            });
                                            downloadStickersFromServerAsync.execute();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }

                            @Override
                            public void onAM_Native_AdsLoaded() {

                            }
                        });
                    } else {
                        // Taps other than every fifth select immediately. select and itemName
                        // change before the notifyDataSetChanged below, so the highlight moves on
                        // this same tap.
                        select = position;
                        itemName = list.get(position).itemName;
                        // The same existence test as in onBindViewHolder. A frame whose overlay is
                        // showing goes through the download dialog before it can be applied.
                        Boolean download = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id + "/" + itemName).exists();
                        if (download) {
                            FrameApply(itemName);
                            notifyDataSetChanged();
                        } else {
                            final Dialog dialog = new Dialog(Photo_frame_Activity_new.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.download_dialog);
                            RelativeLayout native_ads = dialog.findViewById(R.id.native_ads);
                            ads.Admob_medium_Banner(Photo_frame_Activity_new.this, native_ads);
                            final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                            TextView headtxt = dialog.findViewById(R.id.hedarText);
                            headtxt.setText("Download Frame");
                            apb.setColorScheme(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                                    ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                    ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                    ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light)
                            );
                            apb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (apb.getText().equals("Finish")) {
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                        FrameApply(itemName);
                                    }
                                }
                            });
                            try {
                                String zipFile = list.get(position).zipFile;
                                finalPath = "https://apps-host.example/admin/" + zipFile.replace(" ", "%20");
                                Log.d("jdkf", "sfjid  " + finalPath);

                                DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(Photo_frame_Activity_new.this, finalPath, MyConst.Frame_Cat_Id, itemName, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                    @Override
                                    public void onTaskStarted() {
                                        dialog.show();
                                        apb.setProgress(5);
                                    }

                                    @Override
                                    public void onTaskRunning() {
                                        apb.setText("Fetching Data...");
                                    }

                                    @Override
                                    public void onTaskCompleted() {

                                        // Same 3000 ms delay as in the ad paths. Until it fires,
                                        // the button text is not Finish and tapping the button
                                        // does nothing.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                apb.setText("Finish");
                                                apb.setProgress(100);
                                                if (apb.getText().equals("Finish")) {
                                                    holder.tr_lay.setVisibility(View.GONE);
                                                } else {
                                                    holder.tr_lay.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }, 3000);


                                    }

                                    @Override
                                    public void onTaskFail() {
                                        dialog.dismiss();
                                    }
                                });
                                downloadStickersFromServerAsync.execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    // Runs on every counted tap right after the branch above. In the ad branch the
                    // selection hasn't changed yet, so this refresh keeps the old highlight until
                    // a callback rebinds the list.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per FrameDatum from the response. FramePath must hold at least as many
            // entries for binding to find each row's thumbnail.
            return list.size();
        }
    }
}
