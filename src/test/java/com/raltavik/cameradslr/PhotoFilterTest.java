/*
 * Tests the filter screen: listing static and downloaded filters, applying one, reset, and the
 * store, next and back buttons. open builds the activity in steps because onCreate and onResume
 * each start a filter scan that puts in a new list adapter; it waits for the first adapter,
 * resumes, then waits for a different adapter before the screen is made visible. The main test
 * adds a downloaded "Blue" filter, picks and crops a red picture, and checks previews, the row
 * highlight, the filtered bitmap and reset. assertPicked checks row backgrounds; confirm presses
 * Continue on a dialog with the given title.
 */
package com.raltavik.cameradslr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PhotoFilterTest extends ScreenTesting {

    /** Builds the screen; both filter scans (onCreate's, then onResume's) land before it is shown. */
    static ActivityController<PhotoFilterActivity> open(Intent intent) throws Exception {
        ActivityController<PhotoFilterActivity> screen = Robolectric.buildActivity(PhotoFilterActivity.class, intent).create();
        RecyclerView list = screen.get().findViewById(R.id.recycler_frame);
        // The first adapter comes from onCreate's scan.
        idleUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter<?> first = list.getAdapter();
        screen.start().resume();
        // Waiting for a new adapter instance shows that onResume's scan has finished; counting
        // rows could not, since both scans find the same items.
        idleUntil(() -> list.getAdapter() != first);
        screen.visible();
        idle();
        return screen;
    }

    static ImageView icon(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.imgStickerIcon);
    }

    static void assertPicked(RecyclerView list, int row) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The picked row has the primary colour as background and every other row is white;
            // row -1 expects all rows white.
            int expected = i == row ? list.getContext().getColor(R.color.colorPrimary) : Color.WHITE;
            assertEquals(expected, ((ColorDrawable) list.getChildAt(i).getBackground()).getColor());
        }
    }

    static Dialog confirm(String title) {
        Dialog dialog = latestDialog();
        assertEquals(title, HomeTest.title(dialog));
        click(dialog.findViewById(R.id.cont));
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void pickedPictureGetsStaticAndDownloadedFiltersAndResets() throws Exception {
        grantStorage();
        HomeTest.unpackStore();
        File item = new File(MyConst.getSDCardDownloadPath() + MyConst.FILTER_CAT_ID + "/Blue/");
        item.mkdirs();
        // A downloaded filter is a folder holding preview.png and a curve file named after the
        // folder; the Cool curve is copied so the file has a real curve in it.
        Files.copy(new File(picture("blue", 40, 40, Color.BLUE)).toPath(), new File(item, "preview.png").toPath());
        Files.copy(new File(MyConst.getSDCardDownloadPath() + MyConst.Store + "Filters/Cool/Cool.acv").toPath(),
                new File(item, "Blue.acv").toPath());

        HomeActivity home = HomeTest.home();
        Intent intent = pickAndCrop(home, R.id.LL_PhotoFilter, picture("photo", 300, 200, Color.RED));
        assertEquals(PhotoFilterActivity.class.getName(), intent.getComponent().getClassName());
        // With no "Crop" extra the frame covers the whole picture, so the cropped result keeps the
        // full 300-pixel width.
        assertEquals(300, BitmapFactory.decodeFile(intent.getStringExtra("imagePath")).getWidth());

        ActivityController<PhotoFilterActivity> controller = open(intent);
        PhotoFilterActivity screen = controller.get();
        ImageView main = screen.findViewById(R.id.mainimg);
        // The screen keeps the picture in a static field, and the main image shows that same
        // instance.
        Bitmap original = PhotoFilterActivity.bitmap;
        assertEquals(Color.RED, original.getPixel(0, 0));
        assertSame(original, ((BitmapDrawable) main.getDrawable()).getBitmap());
        RecyclerView list = screen.findViewById(R.id.recycler_frame);
        assertEquals(3, list.getAdapter().getItemCount());
        String store = MyConst.getSDCardDownloadPath() + MyConst.Store + "Filters/";
        int cool = BitmapFactory.decodeFile(store + "Cool/preview.png").getPixel(0, 0);
        int warm = BitmapFactory.decodeFile(store + "Warm/preview.png").getPixel(0, 0);
        // The two static filters may come in either order, so both are accepted; the downloaded
        // filter comes last.
        assertTrue((HomeTest.colour(icon(list, 0)) == cool && HomeTest.colour(icon(list, 1)) == warm)
                || (HomeTest.colour(icon(list, 0)) == warm && HomeTest.colour(icon(list, 1)) == cool));
        assertEquals(Color.BLUE, HomeTest.colour(icon(list, 2)));

        // Back from the store: the rescan runs on another thread and the list shown stays as it
        // is until the scan's result is put in on the main thread.
        List<Runnable> scans = new ArrayList<>();
        // Tasks are collected instead of run, so the list can be checked before and after the scan
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        controller.pause().resume();
        assertEquals(3, list.getAdapter().getItemCount());
        scans.get(0).run();
        // The scan's result is put in on the main thread, and idling delivers it.
        idle();
        assertEquals(3, list.getAdapter().getItemCount());

        // The curve is read and the picture GPUImage returns is shown (the GPU stand-in's copy).
        for (int row : new int[]{0, 2}) {
            click(icon(list, row));
            assertPicked(list, row);
            Bitmap shown = ((BitmapDrawable) main.getDrawable()).getBitmap();
            // Applying a filter shows a new bitmap and leaves the static original as it was.
            assertNotSame(original, shown);
            assertEquals(Color.RED, shown.getPixel(0, 0));
        }
        assertFalse(screen.isFinishing());

        // btn_rotate asks to reset; Continue confirms it.
        click(screen.findViewById(R.id.btn_rotate));
        confirm("Reset");
        // Reset replaces the static bitmap with a new one, shows that bitmap, and clears the row
        // highlight.
        assertNotSame(original, PhotoFilterActivity.bitmap);
        assertSame(PhotoFilterActivity.bitmap, ((BitmapDrawable) main.getDrawable()).getBitmap());
        assertPicked(list, -1);
    }

    @Test
    public void storeNextAndBackLeaveTheScreen() throws Exception {
        grantStorage();
        Intent intent = new Intent().putExtra("imagePath", picture("photo", 300, 200, Color.RED));
        PhotoFilterActivity screen = open(intent).get();

        click(screen.findViewById(R.id.store));
        // The store opens on the filter category.
        assertEquals(MyConst.FILTER_CAT_ID, nextStarted(MyStoreActivity.class).getIntExtra("cat_id", 0));

        click(screen.findViewById(R.id.btn_next));
        // The Effect dialog appears only after a delay, so the test idles until one is showing.
        idleUntil(() -> latestDialog() != null);
        confirm("Effect");
        // The waiting view is hidden once Continue is pressed.
        assertEquals(View.GONE, screen.findViewById(R.id.adswait).getVisibility());
        Bitmap saved = BitmapFactory.decodeFile(nextStarted(GeneralEditingActivity.class).getStringExtra("imagePath"));
        View container = screen.findViewById(R.id.imgcontainer);
        // The saved picture has the container's size rather than the picture's 300x200, so the
        // container's content is what gets saved; its centre pixel is still red.
        assertEquals(container.getWidth(), saved.getWidth());
        assertEquals(container.getHeight(), saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        screen.onBackPressed();
        idle();
        confirm("Exit");
        // Confirming Exit returns to the home screen.
        broughtBack(HomeActivity.class);
    }
}
