/*
 * Shows a picture passed in by path, lets the user try tone-curve filters from a horizontal list,
 * and hands a snapshot of the result to the editing screen. onCreate decodes the image into the
 * shared static bitmap and sizes the preview from its width and height. It also collects filter
 * files and preview images from storage folders, and onResume repeats that scan so the list picks
 * up items added in the store screen. The adapter calls back into setOverLay, which renders the
 * chosen curve onto the untouched bitmap, so filters never stack. An interstitial ad gates every
 * fifth filter tap, the hand-off to the editor and the return home, and each flow continues from
 * the ad's close or failure callback.
 */
package com.raltavik.cameradslr;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

public class PhotoFilterActivity extends AppCompatActivity implements View.OnClickListener, Filter_Adepter.setOverLay {
    /**
     * Absolute paths of every non-.acv file found under the filter category folders; handed to the
     * adapter together with staticFilters.
     */
    ArrayList<String> Filter = new ArrayList<>();
    /**
     * Collects the .acv curve file paths met during the same scan that fills Filter.
     */
    ArrayList<String> acvArr = new ArrayList<>();
    /**
     * Preview image paths, at most one per matching file in each sub-folder of the store's Filters
     * directory, filled by getStaticFilters.
     */
    ArrayList<String> staticFilters = new ArrayList<>();
    RecyclerView recycler_frame;
    LottieAnimationView store;
    /**
     * Unfiltered source image, public static so it outlives this instance; every filter is
     * rendered from it, and reset reloads it from imgpath.
     */
    public static Bitmap bitmap;
    Filter_Adepter gridAdapter;
    ImageView overimg, mainimg, btn_next, btn_rotate;
    GPUImageFilterGroup filterGroup;
    /**
     * Preview container; the Next flow passes it to MyConst.getBitmapFromView to produce the
     * bitmap that gets saved.
     */
    public RelativeLayout imgcontainer;
    /**
     * Source bitmap size in pixels. They stay 0 when there are no extras or decoding fails; the
     * sizing code then lays the preview out as 918x0.
     */
    int bw, bh;
    int statusBarHeight, displayWidth, displayHeight;
    LinearLayout recyclermate;
    Bundle extras;
    /**
     * Value of the "imagePath" extra, kept so reset can reload the original image.
     */
    String imgpath;
    /**
     * Used only in onDestroy, to release its interstitial.
     */
    AD_Class ads;

    RelativeLayout bannerAd;
    AdView adView;
    String ADMOB_NATIVE_ADVANCE;
    private InterstitialAd mInterstitialAd;
    /**
     * adswait is the waiting overlay shown just before an interstitial; every ad callback hides it
     * again. adView1 receives the banner once it has loaded.
     */
    RelativeLayout adswait, adView1;
    SharedPreferences sharedPreferences;
    /**
     * Both ad unit ids are read from the "ads_data" preferences in onCreate.
     */
    String AM_BANNER_ID, AM_INTERSTITIAL_ID;

    /**
     * Order matters: the views are wired first, both ads start loading, and the image is decoded
     * before the sizing block, which reads bw and bh.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_filter);
        findcontrol();

        adswait = findViewById(R.id.adswait);
        adView1 = findViewById(R.id.adView1);

        ads = new AD_Class();

        sharedPreferences = getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        AM_INTERSTITIAL_ID = sharedPreferences.getString("AM_INTERSTITIAL_ID", "");
        Log.e("testad3", " " + AM_INTERSTITIAL_ID);

        // Loaded up front so it can be ready when a gated action checks isLoaded; if it is not
        // ready, those actions skip the ad and continue at once.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AM_INTERSTITIAL_ID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        AM_BANNER_ID = sharedPreferences.getString("AM_BANNER_ID", "");
        Log.e("test2", " " + AM_BANNER_ID);

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AM_BANNER_ID);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        // The banner is added to adView1 only on a successful load, so a failed request leaves the
        // holder empty.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("test2", "adload");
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

        // Without extras nothing is decoded, and bitmap keeps whatever the static field already
        // held.
        extras = getIntent().getExtras();
        if (extras != null) {
            try {
                imgpath = extras.getString("imagePath");
                bitmap = MyConst.getBitmapFromPath(imgpath);
                bw = bitmap.getWidth();
                bh = bitmap.getHeight();
                // The filter scan starts only after a successful decode; any exception above is
                // swallowed and skips it.
                setAdapterData();
            } catch (Exception e) {

            }
        }

        // perbw is 20% of the width with integer division, so an image counts as tall when its
        // height exceeds 1.2 times its width. Example: 400x1000 gives perbw 80 and templ 480, so
        // it is tall.
        int perbw = (bw * 20) / 100;

        int templ = bw + perbw;
        // Size the preview according to the image's aspect ratio
        if (bh != bw && bh > templ) {
            // Narrow tall images are widened by 20% and stretched to a fixed height of 1378;
            // 400x1000 becomes 480x1378.
            if (bw < 425 && bh < 1378) {
                perbw = (bw * 20) / 100;
                int longimgw = bw + perbw;
                mainimg.setLayoutParams(new RelativeLayout.LayoutParams(longimgw, 1378));
            } else {
                // Other tall images keep their width. The height snaps to 1378 when bh is within
                // 75 of it, or above it since the difference is then negative; otherwise it stays
                // bh. Example: 800x1320 gives 58, so the box is 800x1378.
                if (1378 - bh < 75) {
                    mainimg.setLayoutParams(new RelativeLayout.LayoutParams(bw, 1378));
                } else {
                    mainimg.setLayoutParams(new RelativeLayout.LayoutParams(bw, bh));
                }
            }
        } else {

            // Reached for squares and images that are not tall; longimgw is the width minus 20%,
            // so an image counts as wide when its height is at most 0.8 times its width.
            perbw = (bw * 20) / 100;

            int longimgw = bw - perbw;

            if (bh <= longimgw) {
                // Small wide images are drawn 918 wide, with a height of bh plus 20%. Example:
                // 600x200 passes the 480 test and becomes 918x240.
                if (bw < 918 && bh < 275) {
                    perbw = (bh * 20) / 100;
                    longimgw = bh + perbw;
                    mainimg.setLayoutParams(new RelativeLayout.LayoutParams(918, longimgw));
                } else {
                    mainimg.setLayoutParams(new RelativeLayout.LayoutParams(bw, bh));
                }
            } else {


                // Everything else, including all squares, gets a fixed 950x950 box; 1000x1000
                // lands here.
                mainimg.setLayoutParams(new RelativeLayout.LayoutParams(950, 950));

            }

        }




        mainimg.setImageBitmap(bitmap);

        // Fills staticFilters on the main thread while onCreate is still running. The adapter that
        // reads it is created in setAdapterData's onPostExecute, which cannot run until onCreate
        // returns.
        getStaticFilters("Filters");

        store.setAnimationFromJson(MyConst.readJSONFromAsset(this, "storee"), "storee");
        store.playAnimation();

        // Replaces the activity listener that findcontrol set on btn_next, so onClick never sees
        // this button.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                // Capturing and saving the snapshot run off the main thread; the dialog and the ad
                // flow run in onPostExecute, once path is known.
                new AsyncTask<Void, Void, Void>() {
                    Bitmap bitmapCopy;
                    String path;
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        bitmapCopy = MyConst.getBitmapFromView(imgcontainer);
                        path = MyConst.saveToInternalStorage(bitmapCopy, getApplicationContext());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);

                        final Dialog  dialog = new Dialog(PhotoFilterActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Not cancelable, so the dialog closes only through the close text or the
                        // continue text.
                        dialog.setCancelable(false);

                        dialog.setContentView(R.layout.comman_dialog);

                        TextView dialog_title = dialog.findViewById(R.id.dailog_title);
                        TextView dialog_disc = dialog.findViewById(R.id.dailog_disc);
                        TextView dialog_close = dialog.findViewById(R.id.dailog_close);
                        TextView cont = dialog.findViewById(R.id.cont);

                        dialog_title.setText("Effect");
                        dialog_disc.setText("One-step to open photo editor screen with all tools like Brightness, Saturation, Rotate, Crop, Flip, Sharpness, Fill/Fit, Text, Stickers.");

                        dialog_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();


                        // Continue shows the interstitial if it is loaded and opens
                        // GeneralEditingActivity with the saved path from onAdClosed or
                        // onAdFailedToLoad; if the ad is not loaded, it opens the editor straight
                        // away. The "ads" extra is always "no".
                        cont.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                        adswait.setVisibility(View.VISIBLE);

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
                                                    Intent intent_Imageeditoract = new Intent(PhotoFilterActivity.this, GeneralEditingActivity.class);
                                                    intent_Imageeditoract.putExtra("imagePath", path);
                                                    intent_Imageeditoract.putExtra("ads", "no");
                                                    Log.d("ppppppppppp", "put: " + path);
                                                    startActivity(intent_Imageeditoract);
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
                                                    Intent intent_Imageeditoract = new Intent(PhotoFilterActivity.this, GeneralEditingActivity.class);
                                                    intent_Imageeditoract.putExtra("imagePath", path);
                                                    intent_Imageeditoract.putExtra("ads", "no");
                                                    Log.d("ppppppppppp", "put: " + path);
                                                    startActivity(intent_Imageeditoract);
                                                }

                                            });
                                        } else {
                                            adswait.setVisibility(View.GONE);
                                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                                            Intent intent_Imageeditoract = new Intent(PhotoFilterActivity.this, GeneralEditingActivity.class);
                                            intent_Imageeditoract.putExtra("imagePath", path);
                                            intent_Imageeditoract.putExtra("ads", "no");
                                            Log.d("ppppppppppp", "put: " + path);
                                            startActivity(intent_Imageeditoract);
                                        }

                            }
                        });
                    }
                }.execute();

            }
        });


    }

    /**
     * Looks up the views and sends clicks on the image, store, next and rotate views to onClick;
     * it must run before any other code in onCreate uses these fields.
     */
    private void findcontrol() {
        mainimg = findViewById(R.id.mainimg);
        store = findViewById(R.id.store);
        recyclermate = findViewById(R.id.recyclermate);
        imgcontainer = findViewById(R.id.imgcontainer);
        recycler_frame = findViewById(R.id.recycler_frame);
        btn_next = findViewById(R.id.btn_next);
        bannerAd = findViewById(R.id.bannerAd);
        btn_rotate = findViewById(R.id.btn_rotate);

        mainimg.setOnClickListener(this);
        store.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_rotate.setOnClickListener(this);

    }


    /**
     * Lists each sub-folder of the download path + MyConst.Store + folder + "/" and keeps any
     * preview.png, .jpg or .jpeg inside, matched case-insensitively. If the folder is missing,
     * listFiles returns null and the resulting exception is caught, leaving the list empty or
     * partly filled.
     */
    private void getStaticFilters(String folder) {
        // Cleared first so that calling it again does not add duplicate entries.
        staticFilters.clear();
        try {

            String ACTUAL_DIR_PATH = MyConst.getSDCardDownloadPath() + MyConst.Store + folder + "/";
            Log.d("FilterPreviewss", "Path: " + ACTUAL_DIR_PATH);
            File dirFile = new File(ACTUAL_DIR_PATH);
            File[] outerCategory = dirFile.listFiles();
            Log.d("FilterPreviewss", "Size: " + outerCategory.length);
            for (File subFile : outerCategory) {
                Log.d("FilterPreviewss", "subFile: " + subFile.getAbsolutePath());

                File[] files = new File(subFile.getAbsolutePath()).listFiles();
                for (File finalfile : files) {
                    if (finalfile.getName().equalsIgnoreCase("preview.png") || finalfile.getName().equalsIgnoreCase("preview.jpg") || finalfile.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticFilters.add(finalfile.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + finalfile.getAbsolutePath());
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Scans every sub-folder of the filter category directory in the background, putting .acv
     * files in acvArr and all other files in its own list. Then, on the main thread, it puts that
     * list in Filter and attaches a new horizontal Filter_Adepter built from staticFilters and
     * Filter, so the bound adapter's list never changes under it.
     */
    @SuppressLint("StaticFieldLeak")
    private void setAdapterData() {

        new AsyncTask<Void, Void, Void>() {
            ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String ACTUAL_DIR_PATH = MyConst.getSDCardDownloadPath() + MyConst.FILTER_CAT_ID + "/";
                    Log.d("Filessss", "Path: " + ACTUAL_DIR_PATH);
                    File dirFile = new File(ACTUAL_DIR_PATH);
                    File[] outerCategory = dirFile.listFiles();
                    Log.d("Filessss", "Size: " + outerCategory.length);
                    for (File subFile : outerCategory) {
                        Log.d("Filessss", "subFile: " + subFile.getAbsolutePath());

                        File[] files = new File(subFile.getAbsolutePath()).listFiles();
                        for (File finalfile : files) {
                            // Taking the substring from lastIndexOf(".") gives the extension with
                            // its dot. A name without a dot gives index -1, which throws, and the
                            // catch then ends the whole scan.
                            String ext = finalfile.getName().substring(finalfile.getName().lastIndexOf("."));
                            if (ext.equalsIgnoreCase(".acv")) {
                                acvArr.add(finalfile.getAbsolutePath());
                                Log.d("Filessss", "finalACV: " + finalfile.getName());
                            } else {
                                found.add(finalfile.getAbsolutePath());
                                Log.d("Filessss", "final: " + finalfile.getName());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Each scan builds a new adapter and stores it in gridAdapter, which reset later
                // uses. onCreate and onResume can both start a scan, so Filter is refilled here.
                Filter.clear();
                Filter.addAll(found);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(PhotoFilterActivity.this, LinearLayoutManager.HORIZONTAL, false);
                recycler_frame.setLayoutManager(layoutManager);
                gridAdapter = new Filter_Adepter(PhotoFilterActivity.this, staticFilters, Filter, PhotoFilterActivity.this);
                recycler_frame.setAdapter(gridAdapter);
            }
        }.execute();

    }


    /**
     * Rotate opens MyConst.ResetDialog; store opens the store screen for the filter category.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_rotate:
                MyConst.ResetDialog(PhotoFilterActivity.this, new MyConst.OnResetListner() {
                    @Override
                    public void onReset() {
                        try {
                            // On confirm, the original image is reloaded from imgpath, which drops
                            // any filter shown, and the adapter's select is set back to -1.
                            bitmap = MyConst.getBitmapFromPath(imgpath);
                            mainimg.setImageBitmap(bitmap);
                            // gridAdapter is null until the first scan has finished; the catch
                            // swallows that case.
                            gridAdapter.select = -1;
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }
                });
                break;
            case R.id.store:
                Intent intent_store = new Intent(PhotoFilterActivity.this, MyStoreActivity.class);
                // Passes the filter category id; when the user returns, onResume rescans so new
                // items appear.
                intent_store.putExtra("cat_id", MyConst.FILTER_CAT_ID);
                startActivity(intent_store);
                break;
        }
    }
    /**
     * Also runs right after onCreate, so a first launch scans twice; the list always reflects the
     * folders as they are at the latest resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setAdapterData();
    }

    /**
     * Counts filter taps; the fifth tap resets it to 0 and goes through the interstitial before
     * the filter is applied.
     */
    int counter = 0;

    /**
     * The adapter calls this with a curve path. isFromFile chooses a FileInputStream for the path,
     * otherwise MyConst.getFilterFile. The curve is rendered onto the unfiltered static bitmap and
     * only the preview ImageView receives the result. Example: taps 1 to 4 apply at once; tap 5
     * applies after the ad closes or fails, or at once if no ad is loaded.
     */
    @Override
    public void setOverLay(final String acvPath, final boolean isFromFile) {
        counter++;
        if (counter == 5) {
            counter = 0;
            adswait.setVisibility(View.VISIBLE);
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
                        // On failure the filter is still applied, so the tap is not lost.
                        adswait.setVisibility(View.GONE);
                        Log.e("testad3", "adfail");
                        try {
                            InputStream in;
                            if (isFromFile) {
                                in = new FileInputStream(acvPath);
                            } else {
                                in = MyConst.getFilterFile(PhotoFilterActivity.this, acvPath);
                            }

                            GPUImageToneCurveFilter gpuImageToneCurveFilter = new GPUImageToneCurveFilter();
                            gpuImageToneCurveFilter.setFromCurveFileInputStream(in);

                            GPUImage gpuImage = new GPUImage(PhotoFilterActivity.this);
                            gpuImage.setFilter(gpuImageToneCurveFilter);
                            mainimg.setImageBitmap(gpuImage.getBitmapWithFilterApplied(bitmap));
                        } catch (Exception e) {
                            e.printStackTrace();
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
                        // The tap's filter is applied only after the ad has closed.
                        adswait.setVisibility(View.GONE);
                        Log.e("testad3", "adClose");
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());

                        try {
                            InputStream in;
                            if (isFromFile) {
                                in = new FileInputStream(acvPath);
                            } else {
                                in = MyConst.getFilterFile(PhotoFilterActivity.this, acvPath);
                            }

                            GPUImageToneCurveFilter gpuImageToneCurveFilter = new GPUImageToneCurveFilter();
                            gpuImageToneCurveFilter.setFromCurveFileInputStream(in);

                            GPUImage gpuImage = new GPUImage(PhotoFilterActivity.this);
                            gpuImage.setFilter(gpuImageToneCurveFilter);
                            mainimg.setImageBitmap(gpuImage.getBitmapWithFilterApplied(bitmap));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            } else {
                // No ad is ready, so the overlay is hidden again and the filter is applied
                // immediately.
                adswait.setVisibility(View.GONE);
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                try {
                    InputStream in;
                    if (isFromFile) {
                        in = new FileInputStream(acvPath);
                    } else {
                        in = MyConst.getFilterFile(PhotoFilterActivity.this, acvPath);
                    }

                    GPUImageToneCurveFilter gpuImageToneCurveFilter = new GPUImageToneCurveFilter();
                    gpuImageToneCurveFilter.setFromCurveFileInputStream(in);

                    GPUImage gpuImage = new GPUImage(PhotoFilterActivity.this);
                    gpuImage.setFilter(gpuImageToneCurveFilter);
                    mainimg.setImageBitmap(gpuImage.getBitmapWithFilterApplied(bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                InputStream in;
                if (isFromFile) {
                    in = new FileInputStream(acvPath);
                } else {
                    in = MyConst.getFilterFile(PhotoFilterActivity.this, acvPath);
                }

                // Rendering always starts from bitmap, so a new filter replaces the previous look
                // instead of adding to it.
                GPUImageToneCurveFilter gpuImageToneCurveFilter = new GPUImageToneCurveFilter();
                gpuImageToneCurveFilter.setFromCurveFileInputStream(in);

                GPUImage gpuImage = new GPUImage(PhotoFilterActivity.this);
                gpuImage.setFilter(gpuImageToneCurveFilter);
                mainimg.setImageBitmap(gpuImage.getBitmapWithFilterApplied(bitmap));
            } catch (Exception e) {
                // A bad path or an unreadable curve only prints the trace and leaves the preview
                // unchanged.
                e.printStackTrace();
            }
        }
    }

    /**
     * Back never calls super. It asks for confirmation through showExitDialog and, once
     * confirmed, brings back the HomeActivity below (clearing this screen off the back stack) after
     * the interstitial closes or fails, or at once if none is loaded.
     */
    @Override
    public void onBackPressed() {
        MyConst.showExitDialog(this, new MyConst.OnResetListner() {
            @Override
            public void onReset() {
                adswait.setVisibility(View.VISIBLE);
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
                            Intent intent_home = new Intent(PhotoFilterActivity.this, HomeActivity.class);
                            intent_home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent_home);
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
                            Intent intent_home = new Intent(PhotoFilterActivity.this, HomeActivity.class);
                            intent_home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent_home);
                        }

                    });
                } else {
                    adswait.setVisibility(View.GONE);
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    Intent intent_home = new Intent(PhotoFilterActivity.this, HomeActivity.class);
                    intent_home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent_home);
                }
            }
        });
    }

    /**
     * Wrapped so that any exception from FbinterstitialDistory cannot stop super.onDestroy from
     * running.
     */
    @Override
    protected void onDestroy() {
        try {
            ads.FbinterstitialDistory();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

}
