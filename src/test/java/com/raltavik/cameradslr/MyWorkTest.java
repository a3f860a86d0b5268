/*
 * Walks the saved-work screen through its states: empty with no folder, two JPEGs listed, one
 * opened in the pager, shared, and deleted down to empty again. row idles so the list binds its
 * rows, then finds a view in the given row. The test reads row order from the static
 * MyWork.arListGallery instead of assuming it from the file names.
 */
package com.raltavik.cameradslr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class MyWorkTest extends ScreenTesting {

    static View row(RecyclerView list, int position, int id) {
        // Without idling, the holder may not exist yet and findViewHolderForAdapterPosition
        // returns null.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listOpenShareAndDelete() throws Exception {
        // no folder yet: the empty state
        MyWork none = Robolectric.buildActivity(MyWork.class).setup().get();
        // No gallery folder exists yet, so the empty-state view shows.
        assertEquals(View.VISIBLE, none.findViewById(R.id.nodata).getVisibility());
        File dir = new File(Environment.getExternalStorageDirectory(), "PIC11/Gallery");
        dir.mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // Small 8x8 JPEGs are enough: only the count and the file names are checked.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        MyWork work = Robolectric.buildActivity(MyWork.class).setup().get();
        RecyclerView list = work.findViewById(R.id.recycle);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, work.findViewById(R.id.nodata).getVisibility());

        // open: the pager starts at the tapped image
        click(row(list, 1, R.id.Gallery_Img));
        Intent open = nextStarted(MyWorkSubScreen.class);
        assertEquals(1, open.getIntExtra("position", -1));
        // The whole static list is passed on, so the pager can page through every saved picture.
        assertEquals(MyWork.arListGallery, open.getStringArrayListExtra("Array"));
        MyWorkSubScreen sub = Robolectric.buildActivity(MyWorkSubScreen.class, open).setup().get();
        assertEquals(1, ((ViewPager) sub.findViewById(R.id.pager)).getCurrentItem());
        // back brings back the list below, clearing the pager off the back stack
        sub.onBackPressed();
        broughtBack(MyWork.class);

        // share: a chooser over ACTION_SEND with the file through the app's FileProvider
        File first = new File(Uri.parse(MyWork.arListGallery.get(0)).getPath());
        click(row(list, 0, R.id.Img_Share));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The share URI's authority is the package name.
        assertEquals(work.getPackageName(), stream.getAuthority());
        assertTrue(stream.getPath().endsWith(first.getName()));

        // delete: No keeps the file, Yes removes it, the last one leaves the empty state
        click(row(list, 0, R.id.Img_Delete));
        click(latestDialog().findViewById(R.id.btnNo));
        assertTrue(first.exists());
        // No keeps both the file and its row.
        assertEquals(2, list.getAdapter().getItemCount());
        click(row(list, 0, R.id.Img_Delete));
        click(latestDialog().findViewById(R.id.btnYes));
        assertFalse(first.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        // One row is left, so the empty state stays hidden.
        assertEquals(View.GONE, work.findViewById(R.id.nodata).getVisibility());
        click(row(list, 0, R.id.Img_Delete));
        click(latestDialog().findViewById(R.id.btnYes));
        // Deleting the last row leaves the folder with no files.
        assertEquals(0, dir.list().length);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, work.findViewById(R.id.nodata).getVisibility());

        // back (no ad ready) brings back the home screen below, clearing this one off the stack
        work.onBackPressed();
        broughtBack(HomeActivity.class);
    }
}
