/*
 * Shows a two-column grid of downloadable store items for one category and lets the user download
 * an item's zip. onCreate reads the category id, attaches a banner ad and, when online, calls
 * callMyAPI, which posts to one of three endpoints chosen by catId. LightLeakDownload parses the
 * reply into one of three response objects, fills previewPath and only then installs
 * PreviewAdapter. The adapter indexes both previewPath and the parsed response list by position,
 * picking the list with the same catId branches used for parsing, so the two must stay aligned.
 * Tapping a cell opens a progress dialog and starts DownloadStickersFromServerAsync.
 */
package com.raltavik.cameradslr;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MyStoreActivity extends AppCompatActivity {
    /**
     * Full preview image URLs, filled only by onSuccess; entry i belongs to item i of the parsed
     * response list.
     */
    ArrayList<String> previewPath = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Stays 0 when the intent has no extras; it selects the endpoint, the response type and the
     * on-disk folder.
     */
    int catId;
    Bundle extras;
    /**
     * Set in onCreate before any request, so view holders can size their cells from it.
     */
    int displayWidth, displayHeight;
    RelativeLayout progressLay, adView1;
    AsyncHttpClient asyncHttpClient;
    FrameWebResponse frameWebResponse;
    LensWebResponse lensWebResponse;
    StickerCatWebResponse stkrWebResponse;
    FilterEffectWebResponse filterEffectWebResponse;
    /**
     * Name of the last tapped item, written in the click handler just before the folder check and
     * download.
     */
    String itemName, ADMOB_NATIVE_ADVANCE;
    SharedPreferences sharedPreferences;
    String AM_BANNER_ID;
    AD_Class1 ads1;
    String AM_INTERSTITIAL_ID;
    AdView adView;
    RelativeLayout bannerAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        recyclerView =findViewById(R.id.recyclerView);
        progressLay =findViewById(R.id.ProgressLay);
        adView1 = findViewById(R.id.adView1);
        ads1 = new AD_Class1();

        // Without extras catId keeps its default of 0.
        extras = getIntent().getExtras();
        if (extras!=null)
            catId=extras.getInt("cat_id");
        sharedPreferences=getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        // An empty id is used when no banner id has been stored under "ads_data".
        AM_BANNER_ID = sharedPreferences.getString("AM_BANNER_ID","");
        Log.e("test2", " "+AM_BANNER_ID);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AM_BANNER_ID);


        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The banner is attached only once an ad loads, so adView1 stays empty if loading fails.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("test2", "adload");
                // Clearing the container first detaches adView, so a later load can add it again
                // without the "child already has a parent" error.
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
        // Pixel size of the default display; only the width is read later, to size grid cells.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;

        ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = connectionDetector.isConnectingToInternet();
        // Offline, no request is sent and progressLay is never hidden, since only the response
        // callbacks hide it.
        if (isInternetPresent) {
            callMyAPI();
        } else
            showConnectionDialog();
    }

    private void callMyAPI() {
        // Asks any previous client to cancel its requests for this activity before a new client
        // replaces it.
        if (asyncHttpClient!=null){
            asyncHttpClient.cancelRequests(this,true);
        }
        // Every request carries cat_id and app_key.
        RequestParams params=new RequestParams();
        params.put("cat_id",catId);
        params.put("app_key", MyConst.APP_KEY);

        // Filter and frame categories also send their subcategory id and use their own endpoints;
        // every other category goes to MAIN_DATA_URL.
        if (catId == MyConst.FILTER_CAT_ID) {
            params.put("subcat_id", MyConst.FILTER_SUBCAT_ID);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_ITEM_DATA_URL, params, new LightLeakDownload());
        } else if (catId == MyConst.Frame_Cat_Id) {
            params.put("subcat_id", MyConst.Frame_SubCat_Id);
            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.Frames_api, params, new LightLeakDownload());
        }
        else {
            asyncHttpClient=new AsyncHttpClient();
            asyncHttpClient.post(MyConst.MAIN_DATA_URL, params, new LightLeakDownload());
        }
    }

    private static boolean isInDownloadFolder(String folder, File file) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void showConnectionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.interner_error_dialog);
        CardView btn_ok = dialog.findViewById(R.id.btn_okay);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Turns the server reply into previewPath and the matching response object, then builds the
     * grid.
     */
    public class LightLeakDownload extends AsyncHttpResponseHandler {
        @SuppressLint("StaticFieldLeak")
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.d("opopopopopo", "Success");


            // Any parse failure or missing list is caught and logged, and the grid is still
            // installed with whatever previewPath holds, possibly nothing.
            try {
                // Decodes the bytes with the platform's default charset.
                String response = new String(responseBody);
                if (catId== MyConst.FILTER_CAT_ID){
                    filterEffectWebResponse = new Gson().fromJson(response, FilterEffectWebResponse.class);
                    for (int i = 0; i < filterEffectWebResponse.stickerSingleData.size(); i++) {

                        String path=filterEffectWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://store.example/admin/" + path.replace(" ", "%20"));
                        Log.d("filters", "Success: " + "http://store.example/admin/" + path.replace(" ", "%20"));
                    }
                }else if (catId== MyConst.Frame_Cat_Id){
                    frameWebResponse = new Gson().fromJson(response, FrameWebResponse.class);
                    for (int i = 0; i < frameWebResponse.frameData.size(); i++) {

                        String path=frameWebResponse.frameData.get(i).previewImage;
                        previewPath.add("http://store.example/admin/" + path.replace(" ", "%20"));
                    }
                } else{
                    // Light-leak and every other non-filter, non-frame category share the lens
                    // response format.
                    lensWebResponse = new Gson().fromJson(response, LensWebResponse.class);
                    for (int i = 0; i < lensWebResponse.stickerData.size(); i++) {

                        String path=lensWebResponse.stickerData.get(i).previewImage;
                        previewPath.add("http://store.example/admin/" + path.replace(" ", "%20"));
                        Log.d("opopopopopo", "Success: " + "http://store.example/admin/" + path.replace(" ", "%20"));
                    }
                }



            } catch (Exception e) {
                Log.d("opopopopopo", "" + e);
            }

            // The adapter is set only after parsing, so getItemCount sees the filled list.
            GridLayoutManager layoutManager = new GridLayoutManager(MyStoreActivity.this, 2);
            recyclerView.setLayoutManager(layoutManager);
            PreviewAdapter previewAdapter = new PreviewAdapter();
            recyclerView.setAdapter(previewAdapter);
            progressLay.setVisibility(View.GONE);

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            Log.d("opopopopopo", "Failed");
            // Hidden even on failure so the spinner does not stay up behind the dialog.
            progressLay.setVisibility(View.GONE);
            // The request is not cancelled when the screen closes; a dialog needs a live window.
            if (!isFinishing()) {
                showConnectionDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Errors from releasing either ad are swallowed so super.onDestroy always runs.
        try {
            ads1.FbBannerDestory();
            adView.destroy();
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    /**
     * Binds each grid cell to position i of previewPath and of the response list chosen by catId.
     */
    private class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.light_leak_cat, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder viewHolder, final int i) {
            // Glide loads the preview URL into the cell asynchronously.
            Glide.with(MyStoreActivity.this).load(previewPath.get(i)).into(viewHolder.imageView);

            // The expected local path is download path, then catId, then the item name, for
            // example "<download path>5/itemA" for category 5.
            File file;
            if (catId== MyConst.FILTER_CAT_ID){
                file = new File(MyConst.getSDCardDownloadPath() + catId + "/" + filterEffectWebResponse.stickerSingleData.get(i).itemName);
            }else if (catId== MyConst.Frame_Cat_Id){
                file = new File(MyConst.getSDCardDownloadPath() + catId + "/" + frameWebResponse.frameData.get(i).itemName);
            }else if (catId== MyConst.LIGHT_LEAK_CAT_ID){
                file = new File(MyConst.getSDCardDownloadPath() + catId + "/" + lensWebResponse.stickerData.get(i).itemName );
            }else {
                file = new File(MyConst.getSDCardDownloadPath() + catId + "/" + lensWebResponse.stickerData.get(i).itemName );
            }
            // Hide the download overlay once the item is already on disk
            if (file.exists()){
                viewHolder.tr_lay.setVisibility(View.GONE);
            }
            else {
                viewHolder.tr_lay.setVisibility(View.VISIBLE);
            }
            // The listener captures the bind position i and looks the item up again when tapped.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (catId== MyConst.FILTER_CAT_ID){
                        itemName = filterEffectWebResponse.stickerSingleData.get(i).itemName;
                    }else if (catId== MyConst.Frame_Cat_Id){
                        itemName = frameWebResponse.frameData.get(i).itemName;
                    }else if (catId== MyConst.LIGHT_LEAK_CAT_ID){
                        itemName = lensWebResponse.stickerData.get(i).itemName;
                    }else {
                        itemName = lensWebResponse.stickerData.get(i).itemName;
                    }

                    File itemFolder;
                    if (catId== MyConst.FILTER_CAT_ID){
                        itemFolder = new File(MyConst.getSDCardDownloadPath() + catId + "/" + itemName);
                    }else if (catId== MyConst.Frame_Cat_Id){
                        itemFolder = new File(MyConst.getSDCardDownloadPath() + catId + "/" + itemName);
                    }else {
                        itemFolder = new File(MyConst.getSDCardDownloadPath() + catId + "/" + itemName );
                    }
                    // A tap whose item name resolves outside the category folder does nothing.
                    if (!isInDownloadFolder(MyConst.getSDCardDownloadPath() + catId, itemFolder)) {
                        return;
                    }
                    // An existing folder counts as downloaded, so only a toast is shown and no
                    // download starts.
                    if (itemFolder.exists()){
                        Toast.makeText(getApplicationContext(),"Already Downloaded", Toast.LENGTH_LONG).show();
                    }else {
                        // The dialog is built here but only shown from onTaskStarted.
                        final Dialog dialog = new Dialog(MyStoreActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.download_dialog);

                        TextView hedarText = dialog.findViewById(R.id.hedarText);

                        // Fills the dialog's native_ads container with an ad.
                        new AD_Class().Fb_Banner_AD_250(MyStoreActivity.this, dialog.findViewById(R.id.native_ads));

                        // Frame items and category ids not listed here keep the header text from
                        // the layout.
                        if (catId == MyConst.FILTER_CAT_ID) {
                            hedarText.setText("Download Filter");
                        } else if (catId == MyConst.LIGHT_LEAK_CAT_ID) {
                            hedarText.setText("Download Light Leak");
                        } else if (catId == MyConst.TYPOGRAPHY_STICKERS) {
                            hedarText.setText("Download Typography");
                        }else if (catId == MyConst.PATTERN_CAT_ID) {
                            hedarText.setText("Download Sticker");
                        } else if (catId == MyConst.SMILEY_CAT_ID) {
                            hedarText.setText("Download Smileys");
                        } else if (catId == MyConst.FONT_STYLE_CAT_ID) {
                            hedarText.setText("Download Font");
                        }

                        // The button closes both dialog and activity once its text equals
                        // "Finish"; until then clicks are ignored.
                        final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                        apb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (apb.getText().equals("Finish")) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }
                        });
                        try {
                            String downloadUrl;
                            if (catId== MyConst.FILTER_CAT_ID){
                                // Zip URLs use the same admin prefix as previews, but over https.
                                downloadUrl="https://store.example/admin/" + filterEffectWebResponse.stickerSingleData.get(i).zipFile;
                            }else if (catId== MyConst.Frame_Cat_Id){
                                downloadUrl="https://store.example/admin/" + frameWebResponse.frameData.get(i).zipFile;
                            }else {
                                downloadUrl="https://store.example/admin/" + lensWebResponse.stickerData.get(i).zipFile;
                            }
                            // Spaces are encoded after the prefix is added, as for preview URLs.
                            downloadUrl = downloadUrl.replace(" ", "%20");
                            Log.d("ANDRO_ASYNC", ">>>Category: " + catId);
                            // The task receives the URL, category and item name; its callbacks
                            // drive the dialog and button state.
                            new DownloadStickersFromServerAsync(MyStoreActivity.this, downloadUrl, catId, itemName, new DownloadStickersFromServerAsync.OnTaskStateListner() {

                                @Override
                                public void onTaskStarted() {
                                    dialog.show();
                                    // A small starting value makes the progress button show
                                    // activity right away.
                                    apb.setProgress(5);
                                }
                                @Override
                                public void onTaskRunning() {
                                    apb.setText(R.string.text_progress);
                                }
                                @Override
                                public void onTaskCompleted() {
                                    // Finish is shown 3000 ms after completion, and only then can
                                    // the button close the screen.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            apb.setText(R.string.text_finish);
                                            apb.setProgress(100);
                                        }
                                    }, 3000);
                                }
                                @Override
                                public void onTaskFail() {
                                    // On failure the dialog closes without a message and the item
                                    // stays undownloaded.
                                    dialog.dismiss();
                                }
                            }).execute();
                        } catch (Exception e) {
                            // If building the URL or starting the task throws, the dialog is never
                            // shown.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            Log.e("dksdksf-->",String.valueOf(previewPath.size()));
            // The count comes from previewPath, so after a failed parse the grid is empty and
            // onBindViewHolder never indexes the response objects.
            return previewPath.size();
        }
        /**
         * Holds one cell's views and gives its card a fixed square size when created.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            ImageView imageView;
            RelativeLayout tr_lay;
            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                cardView=itemView.findViewById(R.id.cardView);
                imageView=itemView.findViewById(R.id.previewImage);
                tr_lay=itemView.findViewById(R.id.tr_lay);
                // Square cell, half the screen width
                int cellSize=(int) (displayWidth/2.0f);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cellSize,cellSize);
                // Centres the card inside its cell's parent layout.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                cardView.setLayoutParams(layoutParams);
                // Zero elevation removes the card's shadow.
                cardView.setCardElevation(0.0f);
            }
        }
    }
}
