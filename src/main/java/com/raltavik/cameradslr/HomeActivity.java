/*
 * Runs the app's home screen: a banner slider that a StartApp native ad can replace, menu tiles
 * that lead into the editing tools, and an exit flow built around a rating dialog. Each editing
 * tile stores its tool number in COUNTER, checks storage permission, may show an intro dialog,
 * then opens the gallery picker. The picked image becomes a file path and is sent to CropNew. The
 * crop result is routed by COUNTER to the matching tool activity, so COUNTER must be set before
 * any pick and must still hold that value when both activity results come back. The back key does
 * not close the screen; it leads through the rating dialog or straight to Second_screen with an
 * interstitial.
 */
package com.raltavik.cameradslr;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.hsalf.smilerating.SmileRating;
import com.raltavik.cameradslr.mystickerlib.CropNew;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * Acts as the click listener for the menu views registered in findViews, so one switch on the view
 * id dispatches their taps.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the storage request.
     */
    public static final int RequestPermissionCode = 7;

    LinearLayout Ll_Menu;
    public RelativeLayout RL_OptionMenu;
    public static int Counter = 0;

    ImageView imgMore, LL_MenuAd, LL_LightLikes, ll_PhotoFrame, LL_PhotoEditor, ll_Mywork, LL_PhotoFilter, LL_Privacy, LL_MoreApp;
    RelativeLayout RL_Main;
    RelativeLayout adContainerView;

    /**
     * Square background images indexed by slider page; onPageScrolled picks one with position % 3,
     * so the array needs at least three entries.
     */
    Integer[] squareBackgrounds = {R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3};

    RelativeLayout native_ads;
    private ViewPager hollyViewPager;
    private CircleIndicator indicator;
    private SliderImageAdapter pagerAdapter;
    ArrayList<Integer> sliderBeanArrayList;
    ImageView img_Logo;
    ImageView img_square;
    RelativeLayout adswait;
    RelativeLayout ad_box;
    AD_Class ads;
    AD_Class1 ads1;
    RelativeLayout load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        // Runs after setContentView so the inflated layout exists when the font is applied from
        // the content root.
        Font.FONT_BALOO.applyAllView(this, findViewById(android.R.id.content));
        native_ads = findViewById(R.id.native_ads);
        // findViews runs before the ad request because a received ad hides the slider, indicator
        // and square image that findViews binds.
        findViews();
        // Requests one StartApp native ad into native_ads; the ad_box and load views that its
        // callback also touches are bound on the lines below.
        displayStartAppNative(HomeActivity.this, native_ads);

        adswait = findViewById(R.id.adswait);
        ad_box = findViewById(R.id.ad_box);
        ads = new AD_Class();
        ads1 = new AD_Class1();
        load = findViewById(R.id.Load);

        //#Start service Code
        AppPrefs appPrefs = new AppPrefs(this);
        // The splash flag gates a one-time start of CopyZipService: once the service is started
        // the flag is cleared, so later creations of this screen skip it until the flag is set
        // true again.
        if (appPrefs.getIsSplashVisible()) {
            startService(new Intent(this, CopyZipService.class));
            appPrefs.setIsSplashVisible(false);
        }
        //#end Code
    }

    /**
     * Loads a single StartApp native ad and, when it arrives, swaps the home slider for an ad card
     * built from startapp_native_ads_layout. The card is inflated up front and filled only inside
     * the callback; _context is used both for inflation and for reporting the impression and
     * clicks.
     */
    private void displayStartAppNative(Context _context, final RelativeLayout _view) {
        final View adItem = LayoutInflater.from(_context).inflate(R.layout.startapp_native_ads_layout, null, false);
        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(_context);
        // Asks for exactly one ad with automatic bitmap download, so the icon below is set
        // straight from getImageBitmap with no separate image load.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(1)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(2),
                new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad arg) {
                        try {
                            // A received ad takes over the top area: ad_box is shown while the
                            // slider, its indicator, the square background and the load view are
                            // hidden.
                            ad_box.setVisibility(View.VISIBLE);
                            hollyViewPager.setVisibility(View.GONE);
                            indicator.setVisibility(View.GONE);
                            img_square.setVisibility(View.GONE);
                            load.setVisibility(View.GONE);
                            // Only the first ad is used, matching the count of one requested
                            // above; if the list is empty, get(0) throws and the catch below
                            // prints the trace.
                            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                            final NativeAdDetails adDetails = ads.get(0);
                            if (adDetails != null) {
                                final ImageView adIcon = adItem.findViewById(R.id.adIconView);
                                TextView adButton = adItem.findViewById(R.id.btnCTA);
                                TextView adTitle = adItem.findViewById(R.id.title);

                                adTitle.setText(adDetails.getTitle());
                                // The impression is reported once the title is set, before the
                                // card is attached to _view.
                                adDetails.sendImpression(_context);

                                adIcon.setImageBitmap(adDetails.getImageBitmap());
                                //button click
                                adButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reports the click for this ad; the icon listener below
                                        // does the same, so either view counts as the ad's click
                                        // target.
                                        adDetails.sendClick(_context);
                                    }
                                });
                                //image click
                                adIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        adDetails.sendClick(_context);
                                    }
                                });
                                // Clearing _view first means a new card replaces whatever
                                // native_ads held instead of being stacked beside it.
                                _view.removeAllViews();
                                _view.addView(adItem);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On a failed load no view is changed, so the slider and its indicator stay as
                    // the layout set them.
                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                    }
                });
    }

    //find views init here
    private void findViews() {
        //initialization layout
        RL_Main = findViewById(R.id.RL_Main);
        Ll_Menu = findViewById(R.id.Ll_Menu);
        img_square = findViewById(R.id.img_square);
        imgMore = findViewById(R.id.imgMore);
        RL_OptionMenu = findViewById(R.id.RL_OptionMenu);
        LL_PhotoEditor = findViewById(R.id.LL_PhotoEditor);
        LL_MenuAd = findViewById(R.id.LL_MenuAd);
        ll_Mywork = findViewById(R.id.LL_Mywork);
        img_Logo = findViewById(R.id.img_Logo);
        LL_LightLikes = findViewById(R.id.LL_LightLikes);
        ll_PhotoFrame = findViewById(R.id.LL_PhotoFrame);
        LL_PhotoFilter = findViewById(R.id.LL_PhotoFilter);
        LL_Privacy = findViewById(R.id.LL_Privacy);
        LL_MoreApp = findViewById(R.id.LL_MoreApp);
        hollyViewPager = findViewById(R.id.hollyViewPager);
        indicator = findViewById(R.id.indicator);
        adContainerView = findViewById(R.id.adContainerView);

        //Click Listener init
        imgMore.setOnClickListener(this);
        ll_Mywork.setOnClickListener(this);
        LL_LightLikes.setOnClickListener(this);
        ll_PhotoFrame.setOnClickListener(this);
        LL_PhotoEditor.setOnClickListener(this);
        LL_Privacy.setOnClickListener(this);
        LL_MoreApp.setOnClickListener(this);
        LL_MenuAd.setOnClickListener(this);
        LL_PhotoFilter.setOnClickListener(this);
        // RL_OptionMenu and imgMore share this listener, yet onClick has no case for their ids, so
        // taps on them end the switch with no action.
        RL_OptionMenu.setOnClickListener(this);
        // The slider shows the same three banners as squareBackgrounds, in the same order, so page
        // index and background match.
        sliderBeanArrayList = new ArrayList<>();
        sliderBeanArrayList.add(R.drawable.banner_1);
        sliderBeanArrayList.add(R.drawable.banner_2);
        sliderBeanArrayList.add(R.drawable.banner_3);

        // The adapter keeps this same list rather than a copy, so its page count is the three
        // entries added above.
        pagerAdapter = new SliderImageAdapter(sliderBeanArrayList, HomeActivity.this);
        hollyViewPager.setAdapter(pagerAdapter);
        // Binding the indicator after setAdapter gives it a pager that already has its three
        // pages.
        indicator.setViewPager(hollyViewPager);

        hollyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the index of the leftmost page on screen while dragging, and % 3
                // keeps it inside squareBackgrounds: position 1 gives 1 % 3 = 1, so banner_2. The
                // background changes while a drag is under way, since onPageSelected below does
                // nothing.
                img_square.setImageResource(squareBackgrounds[position % 3]);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    //multiple permission code init here
    private void RequestMultiplePermission() {
        // Asks for read and write storage together under RequestPermissionCode; the answer arrives
        // in onRequestPermissionsResult with results in this same order.
        ActivityCompat.requestPermissions(HomeActivity.this, new String[]
                {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, RequestPermissionCode);
    }

    //onrequestpermission event call
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {
                    // grantResults follows the order of the request array, so index 0 is read and
                    // index 1 is write; both must be granted to go on.
                    boolean ReadStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean WriteStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (ReadStorage && WriteStorage) {
                        // COUNTER still holds the tile tapped before the request: 3 (frame) and 0
                        // (filter) show the same intro dialog as onClick, while other values go
                        // straight to the gallery. A denial shows nothing and leaves COUNTER as it
                        // was.
                        if (COUNTER == 3) {
                            final Dialog dialog = new Dialog(HomeActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // Not cancelable, so back and outside taps are ignored; only the close
                            // text or cont can dismiss it.
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.comman_dialog);
                            TextView dailog_title = dialog.findViewById(R.id.dailog_title);
                            TextView dailog_disc = dialog.findViewById(R.id.dailog_disc);
                            TextView dailog_close = dialog.findViewById(R.id.dailog_close);
                            TextView cont = dialog.findViewById(R.id.cont);
                            dailog_title.setText("Photo Frame");
                            dailog_disc.setText("100+ Photo frame that makes your image more beautiful, Easy touch, Best user interface - Enjoy! ");
                            dailog_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            cont.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping cont shows an interstitial, closes the dialog and
                                    // opens the gallery, whose result returns to onActivityResult
                                    // under PICK_IMAGE_REQUEST.
                                    StartAppAd.showAd(HomeActivity.this);
                                    dialog.dismiss();
                                    pickImageFromGallery();
                                }
                            });
                        } else if (COUNTER == 0) {
                            final Dialog dialog = new Dialog(HomeActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.comman_dialog);
                            TextView dailog_title = dialog.findViewById(R.id.dailog_title);
                            TextView dailog_disc = dialog.findViewById(R.id.dailog_disc);
                            TextView dailog_close = dialog.findViewById(R.id.dailog_close);
                            TextView cont = dialog.findViewById(R.id.cont);
                            dailog_title.setText("Photo Filter");
                            dailog_disc.setText("75+ Photo filter, Bright, Color, Pattern, Tempo, Shadow, Sketch, B/W, and others. Apply Now!");
                            dailog_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            cont.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    StartAppAd.showAd(HomeActivity.this);
                                    dialog.dismiss();
                                    pickImageFromGallery();
                                }
                            });
                        } else {
                            pickImageFromGallery();
                        }

                    }
                }
                break;
        }
    }

    //checking permission is enable or not
    public boolean CheckingPermissionIsEnabledOrNot() {
        int ReadPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int WritePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both must be granted; holding only read access still counts as not enabled, which makes
        // the tile handlers request both again.
        return ReadPermission == PackageManager.PERMISSION_GRANTED &&
                WritePermission == PackageManager.PERMISSION_GRANTED;
    }

    //open the gallery to pick an image
    public void pickImageFromGallery() {
        try {
            // ACTION_PICK on the external images collection lets the user choose one image,
            // returned as a content Uri under PICK_IMAGE_REQUEST. A failure to start the picker is
            // swallowed, so the tap then does nothing.
            Intent imagePicker = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(imagePicker, PICK_IMAGE_REQUEST);
        } catch (Exception e) {

        }
    }

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a crop result; the two
     * must differ.
     */
    int PICK_IMAGE_REQUEST = 10;
    int CROP_REQUEST = 11;

    /**
     * Opens CropNew with the image path in the picturePath extra; onActivityResult reads the
     * cropped file path back from the result_path extra under CROP_REQUEST.
     */
    private void startCropActivity(String imagePath) {
        try {
            Intent cropIntent = new Intent(HomeActivity.this, CropNew.class);
            cropIntent.putExtra("picturePath", imagePath);
            // Only the photo frame flow (COUNTER 3) adds the Crop extra set to Yes; the other
            // tools send the path alone.
            if (COUNTER == 3) {
                cropIntent.putExtra("Crop", "Yes");

            }
            Log.d("qwertyuiop", "path2: " + imagePath);
            startActivityForResult(cropIntent, CROP_REQUEST);

        } catch (Exception e) {

        }
    }

    /**
     * Tool chosen by the last tile tap: 0 filter, 1 editor, 2 light leaks, 3 photo frame, and -1
     * before any tap. It is set in onClick and read after the permission, pick and crop results,
     * so a value of -1 at crop time starts no tool.
     */
    int COUNTER = -1;

    //on click Listener init  here
    @Override
    public void onClick(View view) {
        // Each editing tile first records its tool in COUNTER, because the later permission, pick
        // and crop callbacks all read it.
        switch (view.getId()) {
            case R.id.LL_PhotoFrame:
                COUNTER = 3;
                // rating_status in the ads_data preferences defaults to "0"; any other stored
                // value sends the frame tile through Compalsory_rating, which either asks for a
                // rating or runs the same frame flow itself.
                SharedPreferences sharedPreferences = getSharedPreferences("ads_data", Context.MODE_PRIVATE);
                String rating_status = sharedPreferences.getString("rating_status", "0");
                if (!rating_status.equals("0")) {
                    Compalsory_rating();
                    return;
                }
                // With permission held, the intro dialog is shown and the pick waits for its cont
                // button; without it, the same dialog is shown from onRequestPermissionsResult
                // once both permissions are granted.
                if (CheckingPermissionIsEnabledOrNot()) {
                    final Dialog dialog = new Dialog(HomeActivity.this);
                    // requestWindowFeature has to come before setContentView, since Android
                    // rejects window features requested after the content is set.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.comman_dialog);
                    TextView dailog_title = dialog.findViewById(R.id.dailog_title);
                    TextView dailog_disc = dialog.findViewById(R.id.dailog_disc);
                    TextView dailog_close = dialog.findViewById(R.id.dailog_close);
                    TextView cont = dialog.findViewById(R.id.cont);
                    dailog_title.setText("Photo Frame");
                    dailog_disc.setText("100+ Photo frame that makes your image more beautiful, Easy touch, Best user interface - Enjoy!");
                    dailog_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    cont.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            StartAppAd.showAd(HomeActivity.this);
                            pickImageFromGallery();
                        }
                    });
                } else {
                    RequestMultiplePermission();
                }
                break;
            case R.id.LL_PhotoFilter:
                COUNTER = 0;
                if (CheckingPermissionIsEnabledOrNot()) {
                    final Dialog dialog = new Dialog(HomeActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.comman_dialog);
                    TextView dailog_title = dialog.findViewById(R.id.dailog_title);
                    TextView dailog_disc = dialog.findViewById(R.id.dailog_disc);
                    TextView dailog_close = dialog.findViewById(R.id.dailog_close);
                    TextView cont = dialog.findViewById(R.id.cont);
                    dailog_title.setText("Photo Filter");
                    dailog_disc.setText("75+ Photo filter, Bright, Color, Pattern, Tempo, Shadow, Sketch, B/W, and others. Apply Now!");
                    dailog_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    cont.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StartAppAd.showAd(HomeActivity.this);
                            dialog.dismiss();
                            pickImageFromGallery();
                        }
                    });
                } else {
                    RequestMultiplePermission();
                }
                break;
            case R.id.LL_PhotoEditor:
                COUNTER = 1;
                // The editor and light-leak tiles skip the intro dialog and open the gallery at
                // once when permission is held.
                if (CheckingPermissionIsEnabledOrNot()) {
                    pickImageFromGallery();
                } else {
                    RequestMultiplePermission();
                }
                // The interstitial is shown on each tap of this tile, whether the gallery opened
                // or a permission request was made.
                StartAppAd.showAd(HomeActivity.this);
                break;
            case R.id.LL_LightLikes:
                COUNTER = 2;
                if (CheckingPermissionIsEnabledOrNot()) {
                    pickImageFromGallery();
                } else {
                    RequestMultiplePermission();
                }
                StartAppAd.showAd(HomeActivity.this);
                break;
            case R.id.LL_Mywork:
                // My Work needs neither storage permission nor COUNTER here; it explains itself in
                // a dialog, and cont opens MyWork.
                final Dialog myWorkDialog = new Dialog(HomeActivity.this);
                myWorkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myWorkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myWorkDialog.setCancelable(false);
                myWorkDialog.setContentView(R.layout.comman_dialog);
                TextView dailog_title = myWorkDialog.findViewById(R.id.dailog_title);
                TextView dailog_disc = myWorkDialog.findViewById(R.id.dailog_disc);
                TextView dailog_close = myWorkDialog.findViewById(R.id.dailog_close);
                TextView cont = myWorkDialog.findViewById(R.id.cont);
                dailog_title.setText("My Work");
                dailog_disc.setText("Here, display all your creation with delete and share option. Just click on your creation and share. Enjoy!");
                dailog_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myWorkDialog.dismiss();
                    }
                });
                myWorkDialog.show();
                cont.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myWorkDialog.dismiss();
                        Intent intent = new Intent(getApplicationContext(), MyWork.class);
                        startActivity(intent);
                        StartAppAd.showAd(HomeActivity.this);
                    }
                });
                break;
            case R.id.LL_Privacy:
                startActivity(new Intent(getApplicationContext(), PrivacyPolicyActivity.class));
                break;

            case R.id.LL_MoreApp:
                MyConst.moreApps(HomeActivity.this);
                break;
            case R.id.LL_MenuAd:
                // The menu ad view and the more-apps view both call moreApps, so they lead to the
                // same place.
                MyConst.moreApps(HomeActivity.this);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception in either branch, such as a failed query or copy, is swallowed, so a
        // failed pick or crop simply starts nothing.
        try {
            if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
                // Handle picked image
                Uri selectedImageUri = data.getData();
                // Asks the media provider for its file path column for the picked Uri, since the
                // picturePath extra passed to CropNew is a plain file path, not a Uri.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                // The first row of the result holds the path for the single picked image. An empty
                // result or a provider without the column gives no path.
                boolean hasRow = cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
                if (picturePath == null || !new File(picturePath).canRead()) {
                    // Scoped storage or another provider gives no readable path, so CropNew gets a
                    // copy of the picked image in the cache.
                    File copy = new File(getCacheDir(), "picked_image");
                    // try-with-resources closes both streams even when the copy fails, and that
                    // failure then reaches the outer catch.
                    try (InputStream in = getContentResolver().openInputStream(selectedImageUri);
                         OutputStream out = new FileOutputStream(copy)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        // read returns -1 at end of stream, and only the bytes actually read are
                        // written; if each read fills the buffer, a 20000 byte image goes out as
                        // 8192, 8192 and 3616 bytes.
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    // picturePath now names either the provider's own readable file or the cache
                    // copy just written.
                    picturePath = copy.getAbsolutePath();
                }
                // Now start cropping activity
                Log.d("qwertyuiop", "path: " + picturePath);
                startCropActivity(picturePath);
            } else if (requestCode == CROP_REQUEST && resultCode == RESULT_OK && data != null) {
                // Handle cropped image
                String croppedImagePath = data.getStringExtra("result_path");
                // Now pass this path to the respective activity
                Log.d("qwertyuiop", "path4: " + croppedImagePath);
                // The crop result is routed by COUNTER, which still holds the tile chosen before
                // the pick.
                handleCropResult(croppedImagePath);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Starts the tool activity matching COUNTER and passes the cropped file in the imagePath
     * extra; any other value, such as -1, starts nothing.
     */
    private void handleCropResult(String croppedImagePath) {
        switch (COUNTER) {
            case 0:
                Intent intentFilter = new Intent(HomeActivity.this, PhotoFilterActivity.class);
                intentFilter.putExtra("imagePath", croppedImagePath);
                startActivity(intentFilter);
                break;
            case 1:
                Intent intentEditor = new Intent(HomeActivity.this, PhotoEditorAct.class);
                intentEditor.putExtra("imagePath", croppedImagePath);
                startActivity(intentEditor);
                break;
            case 2:
                Intent intentLights = new Intent(HomeActivity.this, LightsLeakActivity.class);
                intentLights.putExtra("imagePath", croppedImagePath);
                startActivity(intentLights);
                break;
            case 3:
                Intent intentFrame = new Intent(HomeActivity.this, Photo_frame_Activity_new.class);
                intentFrame.putExtra("imagePath", croppedImagePath);
                startActivity(intentFrame);
                break;
            default:
                break;
        }
    }

    //show rating dialog on back press
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this handler does not finish the screen; back goes
        // through the rating dialog or straight to Second_screen.
        showRatingDialog();

    }

    //logic for exit dialog
    public void showRatingDialog() {
        final AppPrefs objPref = new AppPrefs(this);
        // The rating dialog shows until a nonzero rating has been submitted; after that, back goes
        // straight to Second_screen with an interstitial.
        if (!objPref.getAlreadyRateApp()) {
            final Dialog ratingDialog = new Dialog(HomeActivity.this);
            // The window background is set before the title feature is requested; only
            // setContentView has to follow requestWindowFeature, so this order works.
            ratingDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_bg);
            ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ratingDialog.setContentView(R.layout.dialog_rating);

            TextView btnFeedback = ratingDialog.findViewById(R.id.btn_feedback);
            TextView btnSubmit = ratingDialog.findViewById(R.id.btnsubmit);
            ImageView btnCancel = ratingDialog.findViewById(R.id.btncancel);
            SmileRating ratingbar = ratingDialog.findViewById(R.id.ratingbar);

            btnFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingDialog.dismiss();
                    MyConst.sendFeedback(HomeActivity.this);
                }
            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Closes the Dialog on Rating paassed by user; a submit without a rating marks nothing
                    objPref.setAlreadyRateApp(ratingbar.getRating() != 0);
                    // Example: a rating of 4 marks the app rated, reopens HomeActivity and calls
                    // rateApp; a rating of 2 marks it rated and only dismisses; 0 leaves the flag
                    // false and keeps the dialog open with a toast.
                    if (ratingbar.getRating() > 3) {
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intent);
                        ratingDialog.dismiss();
                        MyConst.rateApp(HomeActivity.this);

                    } else if (ratingbar.getRating() == 0) {
                        Toast.makeText(HomeActivity.this, "Please Rate App...", Toast.LENGTH_SHORT).show();
                    } else {
                        ratingDialog.dismiss();
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingDialog.dismiss();
                    // Cancel leaves without rating, so the flag stays unset and the next back
                    // press on this screen shows the dialog again.
                    Intent intent = new Intent(HomeActivity.this, Second_screen.class);
                    startActivity(intent);
                    StartAppAd.showAd(HomeActivity.this);
                }
            });

            // Not cancelable, so the back key cannot close it; leaving needs cancel, feedback, or
            // a submit with a rating.
            ratingDialog.setCancelable(false);
            ratingDialog.show();
        } else {
            startActivity(new Intent(HomeActivity.this, Second_screen.class));
            StartAppAd.showAd(HomeActivity.this);
        }
    }

    /**
     * Run from the frame tile when rating_status is not "0". Until a nonzero rating has been
     * submitted it shows the rating dialog in place of the frame flow; once rated, it runs the
     * frame intro dialog and gallery pick itself, with COUNTER already set to 3.
     */
    public void Compalsory_rating() {
        final AppPrefs objPref = new AppPrefs(this);
        if (!objPref.getAlreadyRateApp()) {
            final Dialog ratingDialog = new Dialog(HomeActivity.this);
            ratingDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_bg);
            ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ratingDialog.setContentView(R.layout.dialog_rating);
            TextView btnFeedback = ratingDialog.findViewById(R.id.btn_feedback);
            TextView btnSubmit = ratingDialog.findViewById(R.id.btnsubmit);
            ImageView btnCancel = ratingDialog.findViewById(R.id.btncancel);
            SmileRating ratingbar = ratingDialog.findViewById(R.id.ratingbar);
            btnFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingDialog.dismiss();
                    MyConst.sendFeedback(HomeActivity.this);
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Closes the Dialog on Rating paassed by user; a submit without a rating marks nothing
                    objPref.setAlreadyRateApp(ratingbar.getRating() != 0);
                    if (ratingbar.getRating() > 3) {
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intent);
                        ratingDialog.dismiss();
                        MyConst.rateApp(HomeActivity.this);
                    } else if (ratingbar.getRating() == 0) {
                        Toast.makeText(HomeActivity.this, "Please Rate App...", Toast.LENGTH_SHORT).show();
                    } else {
                        ratingDialog.dismiss();
                    }
                }
            });
            // Unlike the back-press dialog, cancel here stays on this screen after the
            // interstitial, and the frame flow is not started.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingDialog.dismiss();
                    StartAppAd.showAd(HomeActivity.this);
                }
            });
            ratingDialog.setCancelable(false);
            ratingDialog.show();
        } else {
            // This branch repeats the frame tile's own permission and dialog steps, so every frame
            // tap after rating comes here while rating_status is not "0".
            if (CheckingPermissionIsEnabledOrNot()) {
                final Dialog dialog = new Dialog(HomeActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.comman_dialog);
                TextView dailog_title = dialog.findViewById(R.id.dailog_title);
                TextView dailog_disc = dialog.findViewById(R.id.dailog_disc);
                TextView dailog_close = dialog.findViewById(R.id.dailog_close);
                TextView cont = dialog.findViewById(R.id.cont);
                dailog_title.setText("Photo Frame");
                dailog_disc.setText("100+ Photo frame that makes your image more beautiful, Easy touch, Best user interface - Enjoy!");
                dailog_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                cont.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        pickImageFromGallery();
                        StartAppAd.showAd(HomeActivity.this);
                    }
                });
            } else {
                RequestMultiplePermission();
            }
        }
    }

    /**
     * Pages the slider banners: each page is inflated from slider_image_item, and the page view
     * itself is the key object, which is why isViewFromObject compares by identity.
     */
    public class SliderImageAdapter extends PagerAdapter {

        public ArrayList<Integer> sliderBeanArrayList;
        LayoutInflater layoutInflater;
        /**
         * These view fields are overwritten for each page, so they hold the views of the most
         * recently instantiated page only.
         */
        ImageView imageView;
        LinearLayout scrollView;
        CardView card_view;
        private RelativeLayout nativeAdsLayout;
        private Activity mContext;

        public SliderImageAdapter(ArrayList<Integer> sliderBeans, Activity mContext) {
            sliderBeanArrayList = sliderBeans;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return sliderBeanArrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflated page is added to container here, since the pager needs instantiateItem
            // to attach the view it returns.
            layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = layoutInflater.inflate(R.layout.slider_image_item, container, false);
            try {
                nativeAdsLayout = v.findViewById(R.id.nativeAdsLayout);
                scrollView = v.findViewById(R.id.scrollView);
                imageView = v.findViewById(R.id.sliderImage);
                imageView.setImageResource(sliderBeanArrayList.get(position));
                container.addView(v);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of slider_image_item to be a LinearLayout; with any other
            // root, removing a page throws ClassCastException.
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Releases the two ads only if they were created; the null checks let the screen close when
     * neither ad exists.
     */
    @Override
    protected void onDestroy() {
        // Destroy the IAN ad.
        if (interstitialAd != null) interstitialAd.destroy();

        // Destroy native ad when the activity is destroyed.
        if (nativeAd != null) nativeAd.destroy();

        super.onDestroy();
    }
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;

}
