/*
 * Drives the crop screen against a generated two-colour picture and checks the PNG it writes.
 * halves writes the picture to external storage, crop starts the activity with that path and an
 * optional square flag, and drag turns picture coordinates into touch events on the crop view.
 * done presses Done and decodes the result file. Red and blue meet at picture x = 100, so the
 * colour at a known output pixel shows where the frame lay in the picture.
 */
package com.raltavik.cameradslr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.raltavik.cameradslr.mystickerlib.CropNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class CropTest extends ScreenTesting {

    /** A 200x100 picture: left half red, right half blue. */
    static String halves() throws Exception {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // The rectangle spans x 100 to 199, so columns 0 to 99 stay red and the split falls
        // exactly between columns 99 and 100.
        new Canvas(b).drawRect(100, 0, 200, 100, blue);
        File file = new File(Environment.getExternalStorageDirectory(), "halves.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the decoded pixels are exactly
            // Color.RED and Color.BLUE.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    static CropNew crop(String path, String square) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropNew.class)
                .putExtra("picturePath", path).putExtra("Crop", square);
        // setup() takes the activity through create, start, resume and visible before any view is
        // looked up or touched.
        CropNew crop = Robolectric.buildActivity(CropNew.class, intent).setup().get();
        idle();
        return crop;
    }

    /** Drags on the crop view from picture point (px, py) by (dx, dy) picture pixels. */
    static void drag(View view, float px, float py, float dx, float dy) {
        // The drag math assumes the view fits the 2:1 picture inside itself, so the scale is the
        // smaller ratio; a 400x400 view gives min(2, 4) = 2.
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        // Centring offsets: in a 400x400 view the picture is drawn 400x200, so x starts at 0 and y
        // at (400 - 200) / 2 = 100, and picture point (50, 25) lands at (100, 150).
        float x = (view.getWidth() - 200 * scale) / 2 + px * scale;
        float y = (view.getHeight() - 100 * scale) / 2 + py * scale;
        // All three events share event time 0 and the move jumps straight to the end point, so the
        // view sees the whole drag as one step.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx * scale, y + dy * scale, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx * scale, y + dy * scale, 0));
    }

    /** Done: RESULT_OK, and the written PNG. */
    static Bitmap done(CropNew crop) {
        click(crop.findViewById(R.id.btn_done));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        String path = shadowOf(crop).getResultIntent().getStringExtra("result_path");
        // The result must sit inside the app's private files directory, not beside the source
        // picture.
        assertTrue(path.startsWith(crop.getFilesDir().getAbsolutePath()));
        return BitmapFactory.decodeFile(path);
    }

    @Test
    public void resizedAndMovedFrameIsWhatDoneWrites() throws Exception {
        // With no "Crop" extra the frame is free-form and starts over the whole picture, which is
        // why the first drag grabs its corner at (200, 100).
        CropNew crop = crop(halves(), null);
        View view = crop.findViewById(R.id.crop_view);
        drag(view, 200, 100, -100, -50);   // bottom-right corner in: frame (0,0)-(100,50)
        drag(view, 50, 25, 500, 500);       // moved far beyond the picture: stops at its corner
        Bitmap out = done(crop);
        assertEquals(100, out.getWidth());
        assertEquals(50, out.getHeight());
        // The 100x50 frame is held inside the picture at (100,50)-(200,100); both checked corners
        // fall in the blue half, which they would not at (0,0).
        assertEquals(Color.BLUE, out.getPixel(0, 0));
        assertEquals(Color.BLUE, out.getPixel(99, 49));
    }

    @Test
    public void squareFrameStartsCentredAndStaysSquare() throws Exception {
        // "Yes" asks for a square frame: the largest one in a 200x100 picture is 100x100, centred
        // over picture x 50 to 149.
        CropNew crop = crop(halves(), "Yes");
        Bitmap out = done(crop);
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
        assertEquals(Color.RED, out.getPixel(0, 0));     // picture (50, 0)
        assertEquals(Color.BLUE, out.getPixel(99, 99));  // picture (149, 99)

        // A fresh activity is built so the drag starts from the centred square again.
        crop = crop(halves(), "Yes");
        // top-left corner dragged by (30, 10): the larger move wins, side 70, frame (80,30)-(150,100)
        drag(crop.findViewById(R.id.crop_view), 50, 0, 30, 10);
        out = done(crop);
        assertEquals(70, out.getWidth());
        assertEquals(70, out.getHeight());
        // The frame starts at picture x 80, so output column 19 is picture x 99, the last red one,
        // and column 20 is picture x 100, the first blue one.
        assertEquals(Color.RED, out.getPixel(19, 0));
        assertEquals(Color.BLUE, out.getPixel(20, 69));
    }

    @Test
    public void backAndUnreadablePictureCancel() throws Exception {
        CropNew crop = crop(halves(), null);
        // Back finishes the screen with RESULT_CANCELED and no output.
        click(crop.findViewById(R.id.btn_back));
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());

        // This file is never created, so the activity gives up during setup: it finishes, cancels
        // and shows a toast.
        crop = crop(new File(Environment.getExternalStorageDirectory(), "none.png").getPath(), null);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertEquals("Image not found", ShadowToast.getTextOfLatestToast());
    }
}
