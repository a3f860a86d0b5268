/*
 * Screen that decodes the picture named by the imagePath extra and shows it. Save writes the
 * picture as a full-quality JPEG into a folder under external storage and then opens MyWork. If
 * decoding fails, the activity closes before any listener is set, so the save handler always has a
 * bitmap.
 */
package com.raltavik.cameradslr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The editor in its plainest form: shows the "imagePath" picture; Save writes it as a new JPEG in
 * the gallery folder that MyWork lists, then opens MyWork. The "ads" extra is not used.
 */
public class GeneralEditingActivity extends AppCompatActivity {
    ImageView mainimg, btn_save, btn_back;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_editing);

        mainimg = findViewById(R.id.mainimg);
        btn_save = findViewById(R.id.btn_save);
        btn_back = findViewById(R.id.btn_back);

        bitmap = MyConst.getBitmapFromPath(getIntent().getStringExtra("imagePath"));
        if (bitmap == null) {
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
            finish();
            // finish() only schedules the close, so without this return the listeners below would
            // still be set up with a null bitmap.
            return;
        }
        mainimg.setImageBitmap(bitmap);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File dir = new File(Environment.getExternalStorageDirectory().toString() + MyConst.getSaveImagePathGallery(GeneralEditingActivity.this));
                // mkdirs does nothing if the folder exists; if the folder can't be created,
                // opening the stream throws and the error toast is shown.
                dir.mkdirs();
                // Named by time; a number is added if that name is already taken.
                String name = "IMG_" + System.currentTimeMillis();
                File file = new File(dir, name + ".jpg");
                // If IMG_<millis>.jpg exists, IMG_<millis>_1.jpg is tried, then _2, and so on
                // until a free name is found.
                for (int i = 1; file.exists(); i++) {
                    file = new File(dir, name + "_" + i + ".jpg");
                }
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // At quality 100 JPEG loss is smallest, but any transparency in the bitmap is
                    // dropped.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (Exception e) {
                    Toast.makeText(GeneralEditingActivity.this, "Could not save the image", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(GeneralEditingActivity.this, "Saved", Toast.LENGTH_SHORT).show();
                // MyWork opens on top without this screen being finished, so Back returns to the
                // editor.
                startActivity(new Intent(GeneralEditingActivity.this, MyWork.class));
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the on-screen back button act like the system Back key.
                onBackPressed();
            }
        });
    }
}
