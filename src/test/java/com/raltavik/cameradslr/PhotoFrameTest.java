/*
 * Drives the photo frame screen against the stub server, on a solid blue 300x300 picture, and
 * waits until its frame list shows two rows before tapping them. Each test has new external
 * storage, and the helpers build paths under the frame category there. A frame copied in by
 * downloadedFrame2 before open() is therefore already on disk when the list is built. Tests tap
 * rows and check the download dialog, the unpacked files, the views the frame is drawn into and
 * the composed image handed to the editor. The last test reaches the screen from HomeActivity,
 * through the rating dialog and the pick-and-crop chain.
 */
package com.raltavik.cameradslr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

public class PhotoFrameTest extends ScreenTesting {

    /** Per test: external storage is new for each. */
    static File frames(String item) {
        // The frame category's folder under the download path, then the item's name; a folder
        // there is what the second test uses to have a frame count as downloaded.
        return new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id + "/" + item);
    }

    /** "Frame 2" as if downloaded, without the files named. */
    static File downloadedFrame2(String... without) throws Exception {
        File item = frames("Frame 2");
        // Created first because Files.copy writes into an existing folder and does not make
        // parents.
        item.mkdirs();
        // Copies each file of item 2 from the stub server's data, so the frame's assets are on
        // disk; names in without are skipped, e.g. downloadedFrame2("bg.png") leaves the
        // background out.
        for (File file : new File(StubServer.DATA, "admin/items/2/Frame 2").listFiles()) {
            if (!Arrays.asList(without).contains(file.getName())) {
                Files.copy(file.toPath(), new File(item, file.getName()).toPath());
            }
        }
        return item;
    }

    static Photo_frame_Activity_new start() throws Exception {
        // The picture's path goes in the "imagePath" extra, the same extra the pick-and-crop chain
        // hands to this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photo_frame_Activity_new.class)
                .putExtra("imagePath", picture("frame", 300, 300, Color.BLUE));
        // setup() runs create, start and resume, so the list request is already under way when
        // this returns.
        return Robolectric.buildActivity(Photo_frame_Activity_new.class, intent).setup().get();
    }

    /** The frame screen on a picture, once its list of frames has come from the server. */
    static Photo_frame_Activity_new open() throws Exception {
        Photo_frame_Activity_new frame = start();
        RecyclerView list = frame.findViewById(R.id.recycler_frame);
        // The stub server lists two frames; the answer arrives from another thread, so idleUntil
        // keeps driving the main looper until both rows are laid out and positions 0 and 1 exist.
        idleUntil(() -> list.getChildCount() == 2);
        return frame;
    }

    static View row(Photo_frame_Activity_new frame, int position, int id) {
        // getChildAt counts laid-out children; with only two items both are on screen, so child
        // index and list position agree.
        return ((RecyclerView) frame.findViewById(R.id.recycler_frame)).getChildAt(position).findViewById(id);
    }

    @Test
    public void frameDownloadedThenApplied() throws Exception {
        Photo_frame_Activity_new frame = open();
        // A visible tr_lay marks a frame not yet downloaded.
        assertEquals(View.VISIBLE, row(frame, 0, R.id.tr_lay).getVisibility());

        click(row(frame, 0, R.id.previewImage));
        Dialog dialog = latestDialog();
        // downloaded() returns only once the button reads "Finish", so by now the zip has been
        // fetched and unpacked.
        TextView download = downloaded(dialog, "Download Frame");
        assertTrue(StubServer.requests().contains("https://apps-host.example/admin/items/2/Frame 1.zip"));
        for (String name : new String[]{"default.json", "bg.png", "m1.png", "frame.png"}) {
            assertTrue(name, new File(frames("Frame 1"), name).isFile());
        }
        // The row loses its mark as soon as the download ends, without the screen reopening.
        assertEquals(View.GONE, row(frame, 0, R.id.tr_lay).getVisibility());

        // Finish applies it: default.json parsed, the masked background and the frame drawn over
        // the picture in a square box, the progress dialog gone
        click(download);
        assertFalse(dialog.isShowing());
        assertFalse(frame.myProgressDialog.isShowing());
        assertEquals(1, frame.arrayList.size());
        assertEquals(View.VISIBLE, frame.bgImage.getVisibility());
        assertEquals(96, ((BitmapDrawable) frame.bgImage.getDrawable()).getBitmap().getWidth());
        // The corner must be opaque; a transparent corner could not show that frame.png is what
        // frameImage draws.
        int border = BitmapFactory.decodeFile(new File(frames("Frame 1"), "frame.png").getPath()).getPixel(0, 0);
        assertEquals(0xFF, Color.alpha(border));
        assertEquals(border, ((BitmapDrawable) frame.frameImage.getDrawable()).getBitmap().getPixel(0, 0));
        View box = frame.findViewById(R.id.imgcontainer);
        // A positive width proves layout ran, so the square check below cannot pass as 0 equals 0.
        assertTrue(box.getWidth() > 0);
        assertEquals(box.getWidth(), box.getHeight());
    }

    @Test
    public void downloadedFrameAppliesAtOnceEvenOnFifthTapThenNextOpensEditor() throws Exception {
        // Frame 2 is complete on disk before the screen opens, so its row shows no download mark
        // while Frame 1 still does.
        File item = downloadedFrame2();
        Photo_frame_Activity_new frame = open();
        assertEquals(View.GONE, row(frame, 1, R.id.tr_lay).getVisibility());
        assertEquals(View.VISIBLE, row(frame, 0, R.id.tr_lay).getVisibility());

        // Taps one to four apply the frame straight away: the latest dialog has no download button
        // and the background shows each time.
        for (int tap = 1; tap <= 4; tap++) {
            click(row(frame, 1, R.id.previewImage));
            assertNull(latestDialog().findViewById(R.id.btnDownload));
            assertEquals(View.VISIBLE, frame.bgImage.getVisibility());
        }
        // Reset hides the frame; the 5th tap goes through the (unfilled) interstitial and applies again
        click(frame.findViewById(R.id.btn_rotate));
        click(latestDialog().findViewById(R.id.cont));
        assertEquals(View.GONE, frame.bgImage.getVisibility());
        click(row(frame, 1, R.id.previewImage));
        assertEquals(View.VISIBLE, frame.bgImage.getVisibility());
        // adswait is gone, so the interstitial step did not leave its waiting view up.
        assertEquals(View.GONE, frame.findViewById(R.id.adswait).getVisibility());

        click(frame.findViewById(R.id.btn_next));
        // The "Effect" dialog comes only after work that may finish off the main thread, so its
        // title is polled.
        idleUntil(() -> latestDialog().findViewById(R.id.dailog_title) != null
                && ((TextView) latestDialog().findViewById(R.id.dailog_title)).getText().toString().equals("Effect"));
        click(latestDialog().findViewById(R.id.cont));
        // the composed square: the frame's border at the corner, the picture in its hole
        Bitmap saved = BitmapFactory.decodeFile(nextStarted(GeneralEditingActivity.class).getStringExtra("imagePath"));
        // The saved image is square, its corner is frame.png's corner pixel and its centre is the
        // blue picture.
        assertEquals(saved.getWidth(), saved.getHeight());
        assertEquals(BitmapFactory.decodeFile(new File(item, "frame.png").getPath()).getPixel(0, 0), saved.getPixel(0, 0));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void frameWithoutItsBackgroundStillClosesTheProgressDialog() throws Exception {
        // Frame 2 is on disk without bg.png, so applying it has no background to load.
        downloadedFrame2("bg.png");
        Photo_frame_Activity_new frame = open();
        click(row(frame, 1, R.id.previewImage));
        assertFalse(frame.myProgressDialog.isShowing());
    }

    @Test
    public void failedFrameListShowsTheConnectionNotice() throws Exception {
        // With the server stopped before the screen starts, the frame list request fails.
        StubServer.stop();
        Photo_frame_Activity_new frame = start();
        // isShown needs the view and all its parents visible, so this waits for the notice to be
        // on screen.
        idleUntil(() -> frame.findViewById(R.id.internet_issue).isShown());
        assertEquals(View.GONE, frame.findViewById(R.id.recycler_frame).getVisibility());
    }

    @Test
    public void frameTileAsksForRatingUntilRatedThenCropsSquare() throws Exception {
        // pickAndCrop expects storage to be granted, so the pick goes ahead without a permission
        // prompt.
        grantStorage();
        Context app = RuntimeEnvironment.getApplication();
        // keys whose rev_status asks for a rating, stored as the splash stores them
        ArrayList<webservide_adskeystatic> keys = new ArrayList<>();
        keys.add(new webservide_adskeystatic("AdMob", "Banner", "banner-id", "1"));
        new ADs_IDs().ADs_IDs_set_static(app, keys);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Until the app is rated, the tile opens the rating dialog instead of the pick; cancelling
        // it closes it.
        click(home.findViewById(R.id.LL_PhotoFrame));
        assertNotNull(latestDialog().findViewById(R.id.ratingbar));
        click(latestDialog().findViewById(R.id.btncancel));
        assertFalse(latestDialog().isShowing());

        // Once rated: the "Photo Frame" intro, the pick, a square crop, then the frame screen.
        new AppPrefs(app).setAlreadyRateApp(true);
        // A 300x200 red picture; the crop must make it square at the shorter side, 200x200.
        Intent frame = pickAndCrop(home, R.id.LL_PhotoFrame, picture("wide", 300, 200, 0xFFFF0000));
        // The tile's intro dialog is still the latest dialog after the chain, so its title can be
        // read here.
        assertEquals("Photo Frame", ((TextView) latestDialog().findViewById(R.id.dailog_title)).getText().toString());
        assertEquals(Photo_frame_Activity_new.class.getName(), frame.getComponent().getClassName());
        Bitmap cropped = BitmapFactory.decodeFile(frame.getStringExtra("imagePath"));
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
    }
}
