/*
 * Tests the store screen for several categories against the stub server. open builds
 * MyStoreActivity for a category id, listed waits until its RecyclerView has an adapter and the
 * given number of rows, and cell finds a view in one row. Items live under the download path in a
 * folder per category id and item name, and a folder made there before opening counts as
 * downloaded. The tests cover a download through to Finish, the downloaded mark, a failed
 * download, an empty category, and both offline paths: no active network and a failed list
 * request.
 */
package com.raltavik.cameradslr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

public class StoreTest extends ScreenTesting {

    static File item(int catId, String name) {
        // Tests pass the category number as the server's item paths use it, e.g. 3 for the light
        // leak items.
        return new File(MyConst.getSDCardDownloadPath() + catId + "/" + name);
    }

    static MyStoreActivity open(int catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyStoreActivity.class).putExtra("cat_id", catId);
        return Robolectric.buildActivity(MyStoreActivity.class, intent).setup().get();
    }

    /** The store of a category once its list has come from the server. */
    static RecyclerView listed(MyStoreActivity store, int count) throws Exception {
        RecyclerView list = store.findViewById(R.id.recyclerView);
        // The adapter must be set before counting rows; otherwise an empty category would reach 0
        // children before its list arrived.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == count);
        return list;
    }

    static View cell(RecyclerView list, int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }

    @Test
    public void lightLeakDownloadedThenFinishCloses() throws Exception {
        MyStoreActivity store = open(MyConst.LIGHT_LEAK_CAT_ID);
        RecyclerView list = listed(store, 2);
        // The progress layout is hidden once the list has come in.
        assertEquals(View.GONE, store.findViewById(R.id.ProgressLay).getVisibility());
        assertEquals(View.VISIBLE, cell(list, 0, R.id.tr_lay).getVisibility());
        assertEquals(View.VISIBLE, cell(list, 1, R.id.tr_lay).getVisibility());

        click(cell(list, 0, R.id.previewImage));
        Dialog dialog = latestDialog();
        TextView download = downloaded(dialog, "Download Light Leak");
        // The zip is unpacked into the category's folder, one folder per item.
        assertTrue(new File(item(3, "Sunrise"), "leak.png").isFile());
        assertTrue(StubServer.requests().contains("https://store.example/admin/items/3/Sunrise.zip"));

        click(download);
        assertFalse(dialog.isShowing());
        // Finish closes the dialog and also finishes the store screen.
        assertTrue(store.isFinishing());
    }

    @Test
    public void downloadedItemIsMarkedAndNotFetchedAgain() throws Exception {
        // mkdirs returning true confirms the folder is new, so it alone marks "Dusk" as
        // downloaded.
        assertTrue(item(3, "Dusk").mkdirs());
        MyStoreActivity store = open(MyConst.LIGHT_LEAK_CAT_ID);
        RecyclerView list = listed(store, 2);
        assertEquals(View.VISIBLE, cell(list, 0, R.id.tr_lay).getVisibility());
        assertEquals(View.GONE, cell(list, 1, R.id.tr_lay).getVisibility());

        click(cell(list, 1, R.id.previewImage));
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        // No dialog was shown at all, only the toast.
        assertNull(latestDialog());
    }

    @Test
    public void failedDownloadLeavesItemNotDownloaded() throws Exception {
        MyStoreActivity store = open(MyConst.FILTER_CAT_ID);
        RecyclerView list = listed(store, 2);
        // Stopped after the list arrived, so only the item's download fails.
        StubServer.stop();

        click(cell(list, 0, R.id.previewImage));
        Dialog dialog = latestDialog();
        assertEquals("Download Filter", ((TextView) dialog.findViewById(R.id.hedarText)).getText().toString());
        // The dialog closing by itself is how the failed download ends.
        idleUntil(() -> !dialog.isShowing());
        // No folder is left behind, so the item is still not downloaded.
        assertFalse(item(1, "Warm").exists());

        // Tapped again it is offered for download again, not "Already Downloaded"
        click(cell(list, 0, R.id.previewImage));
        // A new dialog instance means the download is offered again.
        assertNotSame(dialog, latestDialog());
        // No toast at all, so "Already Downloaded" never showed.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void emptyCategoryShowsEmptyStore() throws Exception {
        // The stub server has no items for this category.
        MyStoreActivity store = open(MyConst.TYPOGRAPHY_STICKERS);
        RecyclerView list = listed(store, 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, store.findViewById(R.id.ProgressLay).getVisibility());
    }

    @Test
    public void offlineShowsConnectionDialog() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device reads as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        MyStoreActivity store = open(MyConst.LIGHT_LEAK_CAT_ID);
        idle();
        Dialog dialog = latestDialog();
        assertNotNull(dialog.findViewById(R.id.btn_okay));
        // The list gets no adapter and the progress layout stays up.
        assertNull(((RecyclerView) store.findViewById(R.id.recyclerView)).getAdapter());
        assertEquals(View.VISIBLE, store.findViewById(R.id.ProgressLay).getVisibility());

        click(dialog.findViewById(R.id.btn_okay));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedListRequestHidesProgressAndShowsConnectionDialog() throws Exception {
        StubServer.stop();
        MyStoreActivity store = open(MyConst.LIGHT_LEAK_CAT_ID);
        // The failed request is reported asynchronously, so the dialog is awaited.
        idleUntil(() -> latestDialog() != null);
        assertNotNull(latestDialog().findViewById(R.id.btn_okay));
        // Unlike the no-network case, a failed request hides the progress layout.
        assertEquals(View.GONE, store.findViewById(R.id.ProgressLay).getVisibility());
    }
}
