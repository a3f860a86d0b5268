package com.raltavik.cameradslr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Light leaks over the "imagePath" picture, built like PhotoFilterActivity. The static leaks
 * (Store/LightLeaks/<name>/) come first in the list, then the downloaded ones
 * (LIGHT_LEAK_CAT_ID/<item>/). A tapped leak is screen-blended over the untouched original, so
 * leaks never stack. Next saves the shown picture and opens GeneralEditingActivity.
 */
public class LightsLeakActivity extends AppCompatActivity implements GenralStickerAdepter.StickerCategoryListener {
    ArrayList<String> staticLeaks = new ArrayList<>();
    ArrayList<String> downloadedLeaks = new ArrayList<>();
    RecyclerView recycler_leak;
    GenralStickerAdepter adapter;
    ImageView mainimg, btn_next, btn_reset, btn_back, store;
    RelativeLayout imgcontainer;
    /**
     * The original picture; every leak is drawn onto a copy of it.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lights_leak);

        mainimg = findViewById(R.id.mainimg);
        imgcontainer = findViewById(R.id.imgcontainer);
        recycler_leak = findViewById(R.id.recycler_leak);
        btn_next = findViewById(R.id.btn_next);
        btn_reset = findViewById(R.id.btn_reset);
        btn_back = findViewById(R.id.btn_back);
        store = findViewById(R.id.store);

        bitmap = MyConst.getBitmapFromPath(getIntent().getStringExtra("imagePath"));
        if (bitmap == null) {
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mainimg.setImageBitmap(bitmap);
        // The adapter's selection is static; a new screen starts with none.
        GenralStickerAdepter.pos = -1;
        recycler_leak.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_store = new Intent(LightsLeakActivity.this, MyStoreActivity.class);
                intent_store.putExtra("cat_id", MyConst.LIGHT_LEAK_CAT_ID);
                startActivity(intent_store);
            }
        });
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyConst.ResetDialog(LightsLeakActivity.this, new MyConst.OnResetListner() {
                    @Override
                    public void onReset() {
                        mainimg.setImageBitmap(bitmap);
                        GenralStickerAdepter.pos = -1;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmapCopy = MyConst.getBitmapFromView(imgcontainer);
                String path = MyConst.saveToInternalStorage(bitmapCopy, getApplicationContext());
                Intent intent_editor = new Intent(LightsLeakActivity.this, GeneralEditingActivity.class);
                intent_editor.putExtra("imagePath", path);
                intent_editor.putExtra("ads", "no");
                startActivity(intent_editor);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Rescans both folders, so leaks downloaded in the store appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        scanLeaks(MyConst.getSDCardDownloadPath() + MyConst.Store + "LightLeaks/", staticLeaks);
        scanLeaks(MyConst.getSDCardDownloadPath() + MyConst.LIGHT_LEAK_CAT_ID + "/", downloadedLeaks);
        adapter = new GenralStickerAdepter(this, staticLeaks, downloadedLeaks, this);
        recycler_leak.setAdapter(adapter);
    }

    /**
     * Fills list with the first image file of each item folder under dir, in name order.
     */
    private void scanLeaks(String dir, ArrayList<String> list) {
        list.clear();
        File[] items = new File(dir).listFiles();
        if (items == null) {
            return;
        }
        Arrays.sort(items);
        for (File item : items) {
            File[] files = item.listFiles();
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File f : files) {
                String name = f.getName().toLowerCase();
                if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                    list.add(f.getAbsolutePath());
                    break;
                }
            }
        }
    }

    /**
     * The adapter's tap: draws the leak, scaled to the picture, over a copy of the original with a
     * screen blend.
     */
    @Override
    public void getStickerCategory(String filterPath, String filePath, boolean statickey) {
        Bitmap leak = statickey ? BitmapFactory.decodeFile(filterPath) : MyConst.getImage(this, filterPath);
        if (leak == null) {
            return;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        new Canvas(result).drawBitmap(leak, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        mainimg.setImageBitmap(result);
    }

    /**
     * Asks before leaving; on yes brings back the HomeActivity below, as PhotoFilterActivity does.
     */
    @Override
    public void onBackPressed() {
        MyConst.showExitDialog(this, new MyConst.OnResetListner() {
            @Override
            public void onReset() {
                startActivity(new Intent(LightsLeakActivity.this, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }
}
