package com.raltavik.cameradslr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * What the screen tests share: the stub server around each class, the looper driven until work on
 * other threads (loopj, AsyncTask) has landed, and the parts Android's own apps play (gallery pick).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ScreenTesting {

    /** Started inside the sandbox, so its https side uses the same TLS provider as the app. */
    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, for delayed posts such as the splash's 3 s. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (work from other threads is awaited). */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            Thread.sleep(20);
        }
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A store download dialog, checked for its title, once its button reads "Finish". */
    static TextView downloaded(Dialog dialog, String title) throws Exception {
        assertEquals(title, ((TextView) dialog.findViewById(R.id.hedarText)).getText().toString());
        TextView download = dialog.findViewById(R.id.btnDownload);
        idleUntil(() -> {
            idleFor(500);
            return download.getText().toString().equals("Finish");
        });
        return download;
    }

    /** The next activity the app started, checked to be of the given class. */
    static Intent nextStarted(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Back brought back the screen of the given class from below, clearing the ones above it. */
    static void broughtBack(Class<? extends Activity> below) {
        assertTrue((nextStarted(below).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A solid picture on external storage, as the gallery would hold it. */
    static String picture(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Plays the gallery for HomeActivity's pick request: the chosen image's row holds its path. */
    static void answerGalleryPick(Activity home, String path) {
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Gallery.path = path;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        idle();
    }

    /** The media store's part: a query for the picked image answers its file path. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The pick -> crop -> feature chain, storage granted: taps the home tile, continues its intro
     * dialog if one shows, plays the gallery, presses CropNew's Done and hands its result back.
     * Returns the feature screen's intent (its "imagePath" is the cropped picture).
     */
    static Intent pickAndCrop(HomeActivity home, int tileId, String picture) {
        click(home.findViewById(tileId));
        Dialog intro = latestDialog();
        if (intro != null && intro.isShowing()) {
            click(intro.findViewById(R.id.cont));
        }
        answerGalleryPick(home, picture);
        Intent cropIntent = nextStarted(com.raltavik.cameradslr.mystickerlib.CropNew.class);
        assertEquals(picture, cropIntent.getStringExtra("picturePath"));
        Activity crop = Robolectric.buildActivity(com.raltavik.cameradslr.mystickerlib.CropNew.class, cropIntent).setup().get();
        click(crop.findViewById(R.id.btn_done));
        shadowOf(home).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
