/*
 * Shows frame thumbnails, one row per path in arrayList, each loaded with MyConst.getImage. A tap
 * passes only the row's position to the setOverLay listener and then increments the static
 * MyConst.frameCounter, so that count grows by one on every tap, even when the same frame is
 * tapped again. Unlike the filter and sticker pickers, this adapter tracks no selection and does
 * no highlighting. The row count is simply the size of the list.
 */
package com.raltavik.cameradslr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

public class Frame_Adepter extends RecyclerView.Adapter<Frame_Adepter.MyViewHolder> {

     /**
      * Thumbnail paths in display order; the position sent to the listener indexes this order.
      */
     ArrayList<String> arrayList;
     Activity activity;
   
    public Frame_Adepter(Activity activity, ArrayList<String> arrayList, setOverLay listener) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.setOverLay = listener;
    }

    private setOverLay setOverLay;


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_frame_raw, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {


            final File f = new File(arrayList.get(position ));

            Bitmap bitmap = MyConst.getImage(activity, f.getAbsolutePath());

            holder.imgStickerIcon.setImageBitmap(bitmap);
            holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Only the index is sent, so the receiver must resolve it against a list in
                    // the same order as arrayList.
                    setOverLay.setOverLay(position);
                    Log.d("gdf","---"+position);

                    // Increments a static counter shared across the app, after the listener has
                    // run.
                    MyConst.frameCounter++;
                }
            });
        }



    @Override
    public int getItemCount() {
        Log.d("app-->",String.valueOf(arrayList.size()));
        return  arrayList.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgStickerIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgStickerIcon = itemView.findViewById(R.id.imgStickerIcon);
        }
    }

    public interface setOverLay {
        public void setOverLay(int position);

    }
}
