/*
 * Backs a sticker-category picker laid out like the filter picker: static thumbnail paths come
 * first and downloaded ones follow at an offset of staticlist.size(). On each tap, the listener
 * receives three values: the thumbnail path itself, its parent folder, and a flag set to true for
 * static entries. The tapped position is stored in the static field pos, and the list redraws so
 * that only that row is highlighted. Because pos is static, it is shared by every instance of this
 * adapter.
 */
package com.raltavik.cameradslr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

public class GenralStickerAdepter extends RecyclerView.Adapter<GenralStickerAdepter.MyViewHolder> {

     /**
      * Downloaded thumbnail paths; row p maps to index p - staticlist.size().
      */
     ArrayList<String> arrayList;

    ArrayList<String> staticlist;

    Activity activity;
    StickerCategoryListener listener;

    /**
     * Static, so it outlives any one adapter; a new adapter shows the old highlight unless pos is
     * reset to -1.
     */
    public static int pos = -1;

    public GenralStickerAdepter(Activity activity, ArrayList<String> staticlist, ArrayList<String> arrayList, StickerCategoryListener listener) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.listener = listener;
        this.staticlist = staticlist;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cuve_raw_file, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Recycled rows are reset on every bind so that only row pos keeps the primary colour.
        if (pos == position) {
            // set selected layout
            holder.livemenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } else {
            // set unselected layout
            holder.livemenu.setBackgroundColor(Color.WHITE);
        }
        // Example: with 2 static and 4 downloaded paths, position 1 reads staticlist[1], and
        // position 5 reads arrayList[5 - 2] = arrayList[3].
        if (position < staticlist.size()) {

            final File f = new File(staticlist.get(position));


            Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", "" + f.getAbsolutePath());
            holder.imgStickerIcon.setImageBitmap(bitmap);
        } else {
            final File f = new File(arrayList.get(position - staticlist.size()));


            Bitmap bitmap = MyConst.getImage(activity, f.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", "" + f.getAbsolutePath());
            holder.imgStickerIcon.setImageBitmap(bitmap);


        }

        // A single handler serves both sources and repeats the static/downloaded split using the
        // position captured at bind time.
        holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (position < staticlist.size()) {

                    File f = new File(staticlist.get(position));
                    String filePath = f.getParent();
                    // The listener receives the thumbnail path and its folder directly; no folder
                    // scan is done here.
                    listener.getStickerCategory(staticlist.get(position), filePath, true);
                    pos = position;
                    // A full refresh lets the previously highlighted row redraw white.
                    notifyDataSetChanged();
                } else {

                    File f = new File(arrayList.get(position - staticlist.size()));
                    String filePath = f.getParent();
                    listener.getStickerCategory(arrayList.get(position - staticlist.size()), filePath, false);


                    pos = position;
                    notifyDataSetChanged();
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the sum of both lists, consistent with the offset used above.
        return arrayList.size() + staticlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStickerIcon;
        LinearLayout livemenu;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgStickerIcon = itemView.findViewById(R.id.imgStickerIcon);

            livemenu = itemView.findViewById(R.id.live);
        }
    }

    public interface StickerCategoryListener {
        /**
         * Receives the tapped thumbnail path, its parent folder, and true when the row came from
         * staticlist.
         */
        public void getStickerCategory(String filterPath, String filePath, boolean statickey);

    }
}
