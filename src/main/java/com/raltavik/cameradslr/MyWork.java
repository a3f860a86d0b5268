/*
 * Lists the images saved in the app's gallery folder as a two-column grid, where each image can be
 * opened, shared or deleted, and loads an AdMob banner and interstitial when the screen opens.
 * onCreate reads the folder once into the static arListGallery. The grid adapter, the delete
 * action and the full-screen viewer all read that list by index, so it alone decides which rows
 * exist. A delete removes the file, then the list entry, then refreshes the grid. Leaving by back
 * or the next button goes through the interstitial before returning to HomeActivity.
 */
package com.raltavik.cameradslr;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class MyWork extends AppCompatActivity implements View.OnClickListener {
    private static final int NATIVE_AD = 1;
    private static final int RECIPE = 0;
    ImageView imgButtonImage;
    RecyclerView recycle;
    MyworkAdepter myworkAdepter;
    /**
     * Static, so its contents outlive an instance; onCreate replaces it with a fresh list each
     * time the screen is created, and every row position is an index into it.
     */
    public static ArrayList<String> arListGallery;
    /**
     * Empty-state view, always shown together with hiding LL_Recycle.
     */
    RelativeLayout nodata;
    LinearLayout LL_Recycle;

    AdView adView;
    RelativeLayout adView1;
    SharedPreferences sharedPreferences;
    private InterstitialAd mInterstitialAd;
    AD_Class ads;

    String ADMOB_NATIVE_ADVANCE,AM_BANNER_ID,AM_INTERSTITIAL_ID;

    /**
     * Waiting overlay shown while back navigation decides whether to show the interstitial.
     */
    RelativeLayout adswait;
    RelativeLayout bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);

        adswait = findViewById(R.id.adswait);

        adView1 = findViewById(R.id.adView1);

        // Must run before the folder listing below, which toggles nodata and LL_Recycle.
        findcontrols();

        //Admob Banner

        sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);
                // Ad unit IDs come from the "ads_data" preferences, which are written elsewhere; a
                // missing key yields the empty default.
                AM_BANNER_ID = sharedPreferences.getString("AM_BANNER_ID", "");
                Log.e("test2", " " + AM_BANNER_ID);

        // The banner is built in code and placed into adView1 only once it loads, so a failed
        // request leaves the container empty.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AM_BANNER_ID);

        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();

       adView.loadAd(adRequest);



        //Admob Interstitial

                AM_INTERSTITIAL_ID = sharedPreferences.getString("AM_INTERSTITIAL_ID", "");
                Log.e("testad3", " " + AM_INTERSTITIAL_ID);

        // Loaded now so it can be ready by the time the user leaves; onBackPressed shows it only
        // if isLoaded is true.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AM_INTERSTITIAL_ID);

        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("test2","adload");
                // On a later load the banner is already adView1's child, and addView on a view
                // that already has a parent throws; clearing first avoids that.
                adView1.removeAllViews();
                adView1.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.e("test2","adFail");

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.e("test2","adOpen");

            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.e("test2","adClick");

            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.e("test2","adleftApplication");

            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.e("test2","adClose");

            }
        });


        arListGallery=new ArrayList<String>();
        // The folder is the external storage root plus the suffix from MyConst, the same folder
        // the delete action rescans.
        String galleryPath = Environment.getExternalStorageDirectory().toString()+MyConst.getSaveImagePathGallery(this);
        File directory = new File(galleryPath);
        // listFiles returns null when the directory is absent or cannot be listed; files.length
        // then throws, and the catch shows the empty state just as for an empty folder. Files come
        // in no guaranteed order.
        File[] files = directory.listFiles();
        try {
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++)
                {
                    ImageDetails imageDetails=new ImageDetails();
                    imageDetails.ImageName = files[i].getName();
                    imageDetails.uri=Uri.fromFile(files[i]);
                    arListGallery.add(imageDetails.uri.toString());
                }
            }else {
                nodata.setVisibility(View.VISIBLE);
                LL_Recycle.setVisibility(View.GONE);
            }
        }catch (Exception e){
            nodata.setVisibility(View.VISIBLE);
            LL_Recycle.setVisibility(View.GONE);
        }

        // Two columns. The adapter is created after the list is filled, and getItemCount reads the
        // static list directly.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycle.setLayoutManager(gridLayoutManager);
        myworkAdepter = new MyworkAdepter();
        recycle.setAdapter(myworkAdepter);
    }

    /**
     * Binds the views the rest of the class uses and routes the next button's click to onClick.
     */
    public void findcontrols() {
        imgButtonImage = findViewById(R.id.btn_next);
        recycle = findViewById(R.id.recycle);
        nodata = findViewById(R.id.nodata);
        LL_Recycle = findViewById(R.id.LL_Recycle);
        imgButtonImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The next button is handled like the system back key, so it also passes through the
        // interstitial.
        if (v.getId() == R.id.btn_next) {
            onBackPressed();
        }
    }

    /**
     * Built for each file while listing; only its uri ends up in arListGallery.
     */
    public static class ImageDetails {
        String ImageName;
        Uri uri;
    }

    /**
     * Never calls super. Every branch ends by bringing back the HomeActivity below (clearing this
     * screen off the back stack), either right away or after the ad closes or fails.
     */
    @Override
    public void onBackPressed() {
        // The overlay stays visible from the press until an ad callback or the not-loaded branch
        // hides it.
        adswait.setVisibility(View.VISIBLE);
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // The listener is attached right after show(). Closing the ad or a failure leads to
            // HomeActivity, while open, click and leave-application only hide the overlay.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    adswait.setVisibility(View.GONE);
                    Log.e("testad3", "adload");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    adswait.setVisibility(View.GONE);
                    Log.e("testad3", "adfail");
                    Intent intent = new Intent(MyWork.this, HomeActivity.class);
                    // CLEAR_TOP together with SINGLE_TOP finishes the activities above an existing
                    // HomeActivity, this one included, and hands the intent to that instance
                    // instead of creating a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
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
                    // Code to be executed when the interstitial ad is closed.
                    adswait.setVisibility(View.GONE);
                    Log.e("testad3", "adClose");
                    Intent intent = new Intent(MyWork.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            });
        } else {
            // No interstitial is ready, so navigation happens at once without an ad.
            adswait.setVisibility(View.GONE);
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            Intent intent = new Intent(MyWork.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the media scanner to index that folder; the callback only logs. The list is not
        // reread from disk here, so notifyDataSetChanged only rebinds the entries already in
        // arListGallery.
        MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStorageDirectory().toString() + "/PIC11/Gallery/"}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
        myworkAdepter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Each release call has its own try, so a failure in one, including ads being null, does
        // not skip the others or super.onDestroy.
        try {
            ads.Am_smartDestory();
        } catch (Exception ignored) {
        }
        try {
            ads.FbBannerDestory();
        } catch (Exception ignored) {
        }
        try {
            ads.AdmobNativeDestory();
        } catch (Exception ignored) {
        }
        try {
            ads.FbNativeDestory();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }



    /**
     * Grid adapter over the static arListGallery; each row shows a thumbnail with share and delete
     * icons.
     */
    private class MyworkAdepter extends RecyclerView.Adapter <MyworkAdepter.MyViewHolder>{

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mywork_row_layout,parent,false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            // The three click listeners capture this index. It stays correct only until the list
            // changes, and the full notifyDataSetChanged after a delete rebinds every row with its
            // new index.
            final int p = position;
            Glide.with(MyWork.this).load(arListGallery.get(p)).into(holder.Gallery_Img);

            holder.Gallery_Img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets the tapped index and the whole list, and opens its pager at
                    // that index.
                    Intent in = new Intent(getApplicationContext(),MyWorkSubScreen.class);
                    in.putExtra("position",p);
                    in.putStringArrayListExtra("Array",arListGallery);

                    startActivity(in);
                }
            });

            holder.Img_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog deleteDialog = new Dialog(MyWork.this);
                    // Must come before setContentView; requesting a window feature after content
                    // is set throws.
                    deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_bg);
                    deleteDialog.setContentView(R.layout.delete_reset);

                    TextView txtBackReset = deleteDialog.findViewById(R.id.txtad_back_reset);
                    LinearLayout btnNo = deleteDialog.findViewById(R.id.btnNo);
                    LinearLayout btnYes = deleteDialog.findViewById(R.id.btnYes);

                    RelativeLayout native_ads = deleteDialog.findViewById(R.id.native_ads);
                    // ads is never created in this activity
                    if (ads != null) {
                        // Runs only when ads is non-null; otherwise the native_ads slot in the
                        // dialog stays empty.
                        ads.Admob_medium_Banner(MyWork.this,native_ads);
                    }

                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                            deleteDialog.cancel();
                        }
                    });

                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            File file = new File(Uri.parse(arListGallery.get(p)).getPath());
                            if (file.exists()) {
                                file.delete();
                                // Rescans the gallery folder so the media store drops the deleted
                                // file.
                                MediaScannerConnection.scanFile(MyWork.this, new String[]{Environment.getExternalStorageDirectory().toString() + MyConst.getSaveImagePathGallery(MyWork.this)}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("ExternalStorage", "Scanned " + path + ":");
                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                    }
                                });

                                // Removed by the bound index p; for example, deleting row 1 of [a,
                                // b, c] leaves [a, c], and c moves from index 2 to 1.
                                arListGallery.remove(p);

                                // When the last image is deleted, the grid is hidden and the empty
                                // state shown, matching the empty case in onCreate.
                                if (arListGallery.size() < 1){
                                    nodata.setVisibility(View.VISIBLE);
                                    LL_Recycle.setVisibility(View.GONE);
                                }

                                notifyDataSetChanged();


                            }
                            deleteDialog.dismiss();

                        }
                    });
                    // Not cancelable, so the back key and outside taps are ignored and only Yes or
                    // No close the dialog.
                    deleteDialog.setCancelable(false);
                    deleteDialog.show();


                }
            });

            holder.Img_Share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareImage(Uri.parse(arListGallery.get(p)).getPath());
                }
            });

        }

        /**
         * Shares one image through the system chooser, with a store link as text. The file must
         * lie under a path configured for the FileProvider whose authority is the package name,
         * otherwise getUriForFile throws IllegalArgumentException. That failure, like any other
         * here, is only printed, so the user sees nothing.
         */
        private void shareImage(String imagePath)
        {
            try {
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("*/*");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="+ getPackageName());
                File mFileImage =new File(imagePath);
                Uri uri = FileProvider.getUriForFile(MyWork.this, getPackageName(), mFileImage);
                // Lets the receiving app read the content URI, which it could not open otherwise.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.putExtra(Intent.EXTRA_STREAM,uri);
                startActivity(Intent.createChooser(sendIntent, "Share Image!"));
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        @Override
        public int getItemCount() {
            return arListGallery.size();
        }

        /**
         * Holds the thumbnail, share and delete views of one mywork_row_layout row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView Gallery_Img,Img_Share,Img_Delete;
            RelativeLayout nativeAdBanner;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                Gallery_Img = itemView.findViewById(R.id.Gallery_Img);
                Img_Share = itemView.findViewById(R.id.Img_Share);
                Img_Delete = itemView.findViewById(R.id.Img_Delete);
                nativeAdBanner = itemView.findViewById(R.id.nativeAdBanner);


            }
        }
    }

}
