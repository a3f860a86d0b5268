package com.raltavik.cameradslr;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Store ids and urls, the storage folders, and the small helpers the screens share. Every file
 * read here is plain: images are decoded, curves and json are opened as they are.
 */
public class MyConst {

    // Store categories; each one is also the folder name of its downloads.
    public static int FILTER_CAT_ID = 1;
    public static int Frame_Cat_Id = 2;
    public static int LIGHT_LEAK_CAT_ID = 3;
    public static int TYPOGRAPHY_STICKERS = 4;
    public static int PATTERN_CAT_ID = 5;
    public static int SMILEY_CAT_ID = 6;
    public static int FONT_STYLE_CAT_ID = 7;

    public static String FILTER_SUBCAT_ID = "11";
    public static String Frame_SubCat_Id = "21";
    public static String APP_KEY = "cameradslr";

    public static String SINGLE_ITEM_DATA_URL = "http://store.example/admin/api_single_item_data.php";
    public static String Frames_api = "http://store.example/admin/api_frames.php";
    public static String MAIN_DATA_URL = "http://store.example/admin/api_main_data.php";

    /**
     * Folder under the download path that holds the bundled items CopyZipService unpacks.
     */
    public static String Store = "Store/";

    public static int frameCounter;

    /**
     * Saved creations, relative to the external storage root (MyWork prepends it).
     */
    public static String getSaveImagePathGallery(Context context) {
        return "/PIC11/Gallery/";
    }

    /**
     * Root of the downloaded items; an item lives in getSDCardDownloadPath() + catId + "/" + name.
     */
    public static String getSDCardDownloadPath() {
        return Environment.getExternalStorageDirectory() + "/PIC11/Download/";
    }

    /**
     * A null or unreadable path gives null.
     */
    public static Bitmap getBitmapFromPath(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getImage(Activity activity, String path) {
        return getBitmapFromPath(path);
    }

    /**
     * Opens a downloaded .acv curve. Callers pass null when no curve was found next to the
     * preview; null, or a missing file, gives null.
     */
    public static InputStream getFilterFile(Context context, String path) {
        if (path == null) {
            return null;
        }
        try {
            return new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The text of a downloaded json file, or null when the path is null or the file unreadable.
     */
    public static String getJson(Context context, String path) {
        if (path == null) {
            return null;
        }
        try {
            return readText(new FileInputStream(path));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The text of the asset name + ".json", or null when it cannot be read.
     */
    public static String readJSONFromAsset(Context context, String name) {
        try {
            return readText(context.getAssets().open(name + ".json"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String readText(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, read);
            }
            return builder.toString();
        } finally {
            reader.close();
        }
    }

    /**
     * Draws the view, at its current size, into a new ARGB_8888 bitmap.
     */
    public static Bitmap getBitmapFromView(RelativeLayout view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a new PNG under the app's files folder and returns its absolute path,
     * or null when it could not be written.
     */
    public static String saveToInternalStorage(Bitmap bitmap, Context context) {
        File directory = new File(context.getFilesDir(), "edited");
        directory.mkdirs();
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("IMG_", ".png", directory);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static int dp_to_px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Asks before the picture is put back to the original; yes calls onReset().
     */
    public static void ResetDialog(Activity activity, final OnResetListner listner) {
        showConfirmDialog(activity, "Reset", "Do you want to reset the picture? All changes will be lost.", listner);
    }

    /**
     * Asks before leaving the screen; yes calls onReset().
     */
    public static void showExitDialog(Activity activity, final OnResetListner listner) {
        showConfirmDialog(activity, "Exit", "Do you want to leave this screen? Your changes will be lost.", listner);
    }

    private static void showConfirmDialog(Activity activity, String title, String message, final OnResetListner listner) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.comman_dialog);
        TextView dailog_title = dialog.findViewById(R.id.dailog_title);
        TextView dailog_disc = dialog.findViewById(R.id.dailog_disc);
        TextView dailog_close = dialog.findViewById(R.id.dailog_close);
        TextView cont = dialog.findViewById(R.id.cont);
        dailog_title.setText(title);
        dailog_disc.setText(message);
        dailog_close.setText("No");
        cont.setText("Yes");
        dailog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listner.onReset();
            }
        });
        dialog.show();
    }

    public static void moreApps(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public static void rateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public static void sendFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " Feedback");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(activity, "No email app installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A random per-install key. It is only stored.
     */
    public static String generateKey(Context context) {
        return UUID.randomUUID().toString();
    }

    /**
     * Unpacks a zip stream into targetDir (created if needed), closes the stream and returns the
     * number of entries; a stream that is not a zip gives 0.
     */
    static int unzip(InputStream in, File targetDir) throws IOException {
        targetDir.mkdirs();
        ZipInputStream zip = new ZipInputStream(in);
        int count = 0;
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                count++;
                File file = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    int read;
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
        return count;
    }

    public interface OnResetListner {
        void onReset();
    }
}
