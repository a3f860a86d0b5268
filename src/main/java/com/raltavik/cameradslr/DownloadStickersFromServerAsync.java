/*
 * AsyncTask that reports its stages to an OnTaskStateListner: onTaskStarted before any work,
 * onTaskRunning for each chunk written, then onTaskCompleted or onTaskFail depending on the result
 * of doInBackground. The HTTP fetch, the temp file and the unzip all run on the background thread
 * and use only the fields set by the constructor.
 */
package com.raltavik.cameradslr;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an item's zip and unpacks it into getSDCardDownloadPath() + catId + "/" + itemName.
 * The zip is saved to the cache first and unpacked only once complete; on any failure the item
 * folder is removed again, so the item still shows as not downloaded. The listener is called on
 * the main thread.
 */
public class DownloadStickersFromServerAsync extends AsyncTask<Void, Void, Boolean> {

    Activity activity;
    String url;
    int catId;
    String itemName;
    OnTaskStateListner listner;

    public DownloadStickersFromServerAsync(Activity activity, String url, int catId, String itemName, OnTaskStateListner listner) {
        this.activity = activity;
        this.url = url;
        this.catId = catId;
        this.itemName = itemName;
        this.listner = listner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listner.onTaskStarted();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File itemDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + itemName + "/");
        // Checked before any work, so the cleanup below removes only a folder that this task
        // created and leaves one from an earlier download in place.
        boolean existed = itemDir.exists();
        File zipFile = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 reply returns before the temp file is created; the finally block still
                // disconnects.
                return false;
            }
            // A unique temp name in the app cache stops parallel downloads from overwriting each
            // other's zip.
            zipFile = File.createTempFile("item", ".zip", activity.getCacheDir());
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(zipFile);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    // Fires once per read of up to 8192 bytes, so a 1 MB zip gives at least 128
                    // onTaskRunning calls; publishProgress carries no amount.
                    publishProgress();
                }
            } finally {
                out.close();
                in.close();
            }
            // When unzip returns 0, the download is treated as an empty or non-zip file and turned
            // into a failure, so the catch block runs the cleanup.
            if (MyConst.unzip(new FileInputStream(zipFile), itemDir) == 0) {
                throw new Exception("Not a zip: " + url);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (!existed) {
                deleteRecursive(itemDir);
            }
            return false;
        } finally {
            // This finally block runs after success, an early return or a failure, so the
            // connection is always closed and the cached zip always deleted.
            if (connection != null) {
                connection.disconnect();
            }
            if (zipFile != null) {
                zipFile.delete();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        listner.onTaskRunning();
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            listner.onTaskCompleted();
        } else {
            listner.onTaskFail();
        }
    }

    private static void deleteRecursive(File file) {
        // Depth-first: children are deleted before their folder because File.delete fails on a
        // non-empty directory. listFiles returns null for a plain file or a missing path, which
        // ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    public interface OnTaskStateListner {
        void onTaskStarted();

        void onTaskRunning();

        void onTaskCompleted();

        void onTaskFail();
    }
}
