/*
 * Started service that unpacks the store.zip asset on a background AsyncTask and stops itself once
 * the task ends, whether or not the unzip succeeded.
 */
package com.raltavik.cameradslr;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import java.io.File;

/**
 * Unpacks the bundled asset store.zip (the static filters and light leaks) into
 * getSDCardDownloadPath() + Store, then stops itself.
 */
public class CopyZipService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start creates a new task, so two starts close together unzip twice into the same
        // folder.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    MyConst.unzip(getAssets().open("store.zip"), new File(MyConst.getSDCardDownloadPath() + MyConst.Store));
                } catch (Exception e) {
                    // Errors are only logged; onPostExecute still runs, so the service stops in
                    // every case.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                stopSelf();
            }
        }.execute();
        // If the process is killed during the unzip, the system does not restart the service, and
        // the copy waits for the next explicit start.
        return START_NOT_STICKY;
    }
}
