/*
 * Follows the editor and light-leak flows from the home tiles. throughCrop grants storage, picks a
 * picture through a home tile and the crop step, and returns the intent for the next screen, whose
 * "imagePath" must decode. One test saves from the photo editor and expects one file in the
 * gallery folder that MyWork then lists. The other lists static and downloaded leaks, applies them
 * one at a time, and steps through Next, Reset, Store and Back with their confirmation dialogs.
 */
package com.raltavik.cameradslr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The home tiles' pick-and-crop chain into the photo editor and the light leaks. */
public class EditorTest extends ScreenTesting {

    /** Home tile, gallery pick and crop (no "Crop" extra here), then the screen home opens next. */
    static Intent throughCrop(int tile, String picture, Class<? extends Activity> next) {
        // Storage is granted first so the tile goes on to its picker instead of stopping at a
        // permission request.
        grantStorage();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent intent = pickAndCrop(home, tile, picture);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        assertTrue(BitmapFactory.decodeFile(intent.getStringExtra("imagePath")) != null);
        return intent;
    }

    @Test
    public void editorSaveLandsInMyWork() throws Exception {
        // A 30x20 picture; the width check on the saved file shows it was saved at its own size.
        Intent edit = throughCrop(R.id.LL_PhotoEditor, picture("photo", 30, 20, 0xFF2080C0), PhotoEditorAct.class);
        PhotoEditorAct editor = Robolectric.buildActivity(PhotoEditorAct.class, edit).setup().get();
        click(editor.findViewById(R.id.btn_save));
        Intent work = nextStarted(MyWork.class);
        // Save writes under PIC11/Gallery on external storage, and exactly one file is expected
        // there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PIC11/Gallery").listFiles();
        assertEquals(1, saved.length);
        assertEquals(30, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

        MyWork myWork = Robolectric.buildActivity(MyWork.class, work).setup().get();
        assertEquals(1, ((RecyclerView) myWork.findViewById(R.id.recycle)).getAdapter().getItemCount());
        // MyWork keeps its list in a static field of file URI strings, so the saved file's file
        // URI must be its first entry.
        assertEquals(Uri.fromFile(saved[0]).toString(), MyWork.arListGallery.get(0));
    }

    static int shown(LightsLeakActivity leaks) {
        ImageView image = leaks.findViewById(R.id.mainimg);
        // The picture is 40x40, so pixel (5, 5) lies well inside it.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5);
    }

    static void tapLeak(LightsLeakActivity leaks, int position) {
        RecyclerView list = leaks.findViewById(R.id.recycler_leak);
        // Idling first lets the list bind its rows; findViewHolderForAdapterPosition returns null
        // for a row that is not laid out yet.
        idle();
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgStickerIcon));
    }

    /** A 0x808080 leak as a store download leaves it. */
    static void downloadedLeak(String name) throws Exception {
        // Mirrors a store download: a folder named after the leak under the light-leak category
        // folder, holding leak.png.
        File file = new File(MyConst.getSDCardDownloadPath() + MyConst.LIGHT_LEAK_CAT_ID + "/" + name + "/leak.png");
        file.getParentFile().mkdirs();
        Bitmap leak = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        leak.eraseColor(0xFF808080);
        try (FileOutputStream out = new FileOutputStream(file)) {
            leak.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void leaksListedDrawnOneAtATimeResetAndNext() throws Exception {
        HomeTest.unpackStore();
        downloadedLeak("Grey");

        Intent intent = throughCrop(R.id.LL_LightLikes, picture("grey", 40, 40, 0xFF404040), LightsLeakActivity.class);
        ActivityController<LightsLeakActivity> screen = Robolectric.buildActivity(LightsLeakActivity.class, intent).setup();
        LightsLeakActivity leaks = screen.get();
        RecyclerView list = leaks.findViewById(R.id.recycler_leak);
        // static Orange, Pink, then the downloaded Grey
        assertEquals(3, list.getAdapter().getItemCount());
        tapLeak(leaks, 0);
        assertEquals(0xFFFFB040, shown(leaks));   // orange 0xFF9600 screened over 0x404040
        tapLeak(leaks, 2);
        // Screen blending gives 255 - (255 - 0x80)(255 - 0x40) / 255 = 255 - 127 * 191 / 255,
        // about 160 = 0xA0 per channel. Getting it from 0x404040 rather than from the orange
        // result shows each tap starts from the original picture.
        assertEquals(0xFFA0A0A0, shown(leaks));   // grey alone: the orange is gone
        // Next hands the shown picture to the editor
        click(leaks.findViewById(R.id.btn_next));
        Intent next = nextStarted(GeneralEditingActivity.class);
        // The editor is started with the "ads" extra set to "no".
        assertEquals("no", next.getStringExtra("ads"));
        assertEquals(0xFFA0A0A0, BitmapFactory.decodeFile(next.getStringExtra("imagePath")).getPixel(5, 5));

        click(leaks.findViewById(R.id.btn_reset));
        click(latestDialog().findViewById(R.id.dailog_close));   // No keeps the leak
        assertEquals(0xFFA0A0A0, shown(leaks));
        click(leaks.findViewById(R.id.btn_reset));
        click(latestDialog().findViewById(R.id.cont));
        // Continue on the reset dialog brings back the untouched 0x404040 picture.
        assertEquals(0xFF404040, shown(leaks));

        click(leaks.findViewById(R.id.store));
        assertEquals(MyConst.LIGHT_LEAK_CAT_ID, nextStarted(MyStoreActivity.class).getIntExtra("cat_id", -1));
        downloadedLeak("Haze");   // bought in the store: listed on return
        // Pausing and resuming makes the screen re-read the download folder, so Haze shows up as a
        // fourth row without rebuilding the screen.
        screen.pause().resume();
        assertEquals(4, list.getAdapter().getItemCount());

        leaks.onBackPressed();
        click(latestDialog().findViewById(R.id.dailog_close));   // No stays on the screen
        // No on the back dialog starts no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        leaks.onBackPressed();
        idle();
        click(latestDialog().findViewById(R.id.cont));
        // Continue on the back dialog returns to the home screen.
        broughtBack(HomeActivity.class);
    }
}
