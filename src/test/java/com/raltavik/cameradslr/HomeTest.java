/*
 * Covers the home screen: the banner slider, the permission-gated intro of a tile, the rating
 * dialog shown on back, the developer-page tiles, gallery picks read through a content stream, and
 * the one-time start of CopyZipService. home builds and idles the activity, colour reads an
 * image's top-left pixel, title reads a dialog's title, and unpackStore runs the service until it
 * stops itself; other test classes reuse these helpers. rating presses back and returns the dialog
 * that appears. Several tests read AppPrefs to see whether the app was marked as rated.
 */
package com.raltavik.cameradslr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hsalf.smilerating.SmileRating;
import com.raltavik.cameradslr.mystickerlib.CropNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

public class HomeTest extends ScreenTesting {

    static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling after setup lets work posted during startup run before the test looks at views or
        // the started-activity queue.
        idle();
        return home;
    }

    static int colour(ImageView view) {
        // Pictures are compared by their top-left pixel alone, so two pictures are told apart only
        // if those pixels differ.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dailog_title)).getText().toString();
    }

    /** Runs CopyZipService as Android would and waits until it has stopped itself. */
    static void unpackStore() throws Exception {
        // startCommand(0, 1) delivers flags 0 and start id 1 as the system would; the service is
        // expected to stop itself when done, and idleUntil waits for that.
        final Service service = Robolectric.buildService(CopyZipService.class).create().startCommand(0, 1).get();
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void sliderShowsTheThreeBannersAndTheIndicatorFollows() {
        HomeActivity home = home();
        ViewPager pager = home.findViewById(R.id.hollyViewPager);
        ViewGroup indicator = home.findViewById(R.id.indicator);
        ImageView square = home.findViewById(R.id.img_square);
        int[] banners = {R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3};
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, indicator.getChildCount());
        // Pages are visited from last to first, so the first setCurrentItem moves away from the
        // starting page.
        for (int page = 2; page >= 0; page--) {
            pager.setCurrentItem(page, false);
            idleFor(1000);
            int banner = BitmapFactory.decodeResource(home.getResources(), banners[page]).getPixel(0, 0);
            ImageView shown = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The shown page is the child whose left edge, less the padding, equals the scroll
                // offset; the other children are off-screen neighbours the pager keeps.
                if (pager.getChildAt(i).getLeft() - pager.getPaddingLeft() == pager.getScrollX()) {
                    shown = pager.getChildAt(i).findViewById(R.id.sliderImage);
                }
            }
            assertEquals(banner, colour(shown));
            // The square image must show the same banner as the current page.
            assertEquals(banner, colour(square));
            for (int dot = 0; dot < 3; dot++) {
                // Only the current page's dot is fully opaque; every other dot has some other
                // alpha.
                assertEquals(dot == page, indicator.getChildAt(dot).getAlpha() == 1f);
            }
        }
    }

    @Test
    public void filterTileAsksForStorageThenShowsItsIntroLeadingToTheGallery() {
        HomeActivity home = home();
        click(home.findViewById(R.id.LL_PhotoFilter));
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Removes the system's permission dialog from the queue so later getNextStartedActivity
        // calls see only what the app starts.
        shadowOf(home).getNextStartedActivity(); // the permission dialog
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertNull(latestDialog());

        int granted = PackageManager.PERMISSION_GRANTED;
        // With write permission denied no intro is shown, so both permissions are required.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{granted, PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(latestDialog());
        grantStorage();
        // Both results are reported as granted only after the permissions really are granted.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted, granted});
        idle();
        Dialog intro = latestDialog();
        assertEquals("Photo Filter", title(intro));
        // Closing the intro dismisses it without opening the gallery.
        click(intro.findViewById(R.id.dailog_close));
        assertFalse(intro.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Permission is held now, so a second tap shows the intro straight away without asking
        // again.
        click(home.findViewById(R.id.LL_PhotoFilter));
        intro = latestDialog();
        assertEquals("Photo Filter", title(intro));
        click(intro.findViewById(R.id.cont));
        assertFalse(intro.isShowing());
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Continue opens the picker over external MediaStore images.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }

    static Dialog rating(HomeActivity home) {
        home.onBackPressed();
        idle();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void submitWithoutRatingAsksForOneAndALowRatingJustCloses() {
        HomeActivity home = home();
        Dialog dialog = rating(home);
        click(dialog.findViewById(R.id.btnsubmit));
        // Submitting with no rating keeps the dialog open and stores nothing.
        assertEquals("Please Rate App...", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(new AppPrefs(home).getAlreadyRateApp());

        SmileRating bar = dialog.findViewById(R.id.ratingbar);
        // SmileRating's children count from 0, so tapping child 1 gives rating 2.
        click(bar.getChildAt(1));
        assertEquals(2, bar.getRating());
        click(dialog.findViewById(R.id.btnsubmit));
        // A rating of 2 closes the dialog without opening the store.
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void highRatingOpensTheStoreAndLaterBackGoesOnDirectly() {
        HomeActivity home = home();
        Dialog dialog = rating(home);
        // Child 4 gives the top rating, 5.
        click(((SmileRating) dialog.findViewById(R.id.ratingbar)).getChildAt(4));
        click(dialog.findViewById(R.id.btnsubmit));
        assertFalse(dialog.isShowing());
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.raltavik.cameradslr", market.getDataString());
        // After the store page the home screen starts itself again, the next entry in the queue.
        nextStarted(HomeActivity.class);
        assertTrue(new AppPrefs(home).getAlreadyRateApp());

        home.onBackPressed();
        idle();
        // Once rated, back shows no new dialog, so the latest one is still the old instance, and
        // the app goes on to the second screen.
        assertSame(dialog, latestDialog());
        nextStarted(Second_screen.class);
    }

    @Test
    public void feedbackOpensMailAndCancelMovesOn() {
        HomeActivity home = home();
        Dialog dialog = rating(home);
        click(dialog.findViewById(R.id.btn_feedback));
        assertFalse(dialog.isShowing());
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Feedback opens an empty mailto and leaves the app unrated.
        assertEquals("mailto:", mail.getDataString());
        assertFalse(new AppPrefs(home).getAlreadyRateApp());

        dialog = rating(home);
        // Cancel closes the dialog and goes on to the second screen.
        click(dialog.findViewById(R.id.btncancel));
        assertFalse(dialog.isShowing());
        nextStarted(Second_screen.class);
    }

    @Test
    public void moreAppsAndMenuAdOpenTheDeveloperPage() {
        HomeActivity home = home();
        // Both tiles lead to the same developer page.
        for (int tile : new int[]{R.id.LL_MoreApp, R.id.LL_MenuAd}) {
            click(home.findViewById(tile));
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", page.getDataString());
        }
    }

    @Test
    public void pickWithoutAReadablePathCropsACopyOfThePicture() throws Exception {
        grantStorage();
        HomeActivity home = home();
        click(home.findViewById(R.id.LL_PhotoFilter));
        click(latestDialog().findViewById(R.id.cont));
        // Registers the picture as the content stream of image id 1, so it can be read only
        // through the content resolver.
        shadowOf(home.getContentResolver()).registerInputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"),
                new FileInputStream(picture("scoped", 40, 30, Color.GREEN)));
        // The pick is answered with null, so the home screen has to copy the picture from that
        // stream; the crop screen gets a path to the copy.
        answerGalleryPick(home, null);
        Bitmap copy = BitmapFactory.decodeFile(nextStarted(CropNew.class).getStringExtra("picturePath"));
        assertEquals(40, copy.getWidth());
        // Width 40 and a green corner prove the copy holds the registered picture.
        assertEquals(Color.GREEN, copy.getPixel(0, 0));
    }

    @Test
    public void firstHomeStartsCopyZipServiceOnceWhichUnpacksTheStaticItems() throws Exception {
        grantStorage();
        home();
        // With storage granted, the first home launch starts the service.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CopyZipService.class.getName(), service.getComponent().getClassName());
        home();
        // A second home launch queues no service start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        unpackStore();
        String store = MyConst.getSDCardDownloadPath() + MyConst.Store;
        for (String filter : new String[]{"Cool", "Warm"}) {
            assertNotNull(BitmapFactory.decodeFile(store + "Filters/" + filter + "/preview.png"));
            // Each filter folder holds a preview and a non-empty curve file named after the
            // filter.
            assertTrue(new File(store + "Filters/" + filter + "/" + filter + ".acv").length() > 0);
        }
        for (String leak : new String[]{"Orange", "Pink"}) {
            assertNotNull(BitmapFactory.decodeFile(store + "LightLeaks/" + leak + "/leak.png"));
        }
    }
}
