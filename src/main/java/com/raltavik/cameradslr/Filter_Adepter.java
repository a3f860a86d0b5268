/*
 * Backs a horizontal picker of filter thumbnails drawn from two path lists: the static entries
 * fill the first positions and the downloaded entries follow. Each row loads its thumbnail image
 * and, when tapped, scans the thumbnail's own folder for a file ending in ".acv". It hands that
 * path to the setOverLay listener along with a flag saying which list the row came from. It then
 * records the tapped position in select and redraws every row so that only the tapped one keeps
 * the highlight colour.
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

class Filter_Adepter extends RecyclerView.Adapter<Filter_Adepter.MyViewHolder> {

    /**
     * Downloaded thumbnail paths, shown after all static entries, so row p maps to index p -
     * staticfilter.size().
     */
    ArrayList<String> arrayList;

    /**
     * Static thumbnail paths, shown at positions 0 to size-1.
     */
    ArrayList<String> staticfilter;

    Activity activity;
    /**
     * Adapter position of the highlighted row, with -1 meaning none; written by both click
     * handlers and read on every bind.
     */
    public int select=-1;



    public Filter_Adepter(Activity activity, ArrayList<String> staticfilter, ArrayList<String> arrayList, setOverLay listener) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.setOverLay = listener;
        this.staticfilter = staticfilter;
    }

    private setOverLay setOverLay;


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cuve_raw_file, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Rows are recycled, so both branches must set a colour; without the white branch a reused
        // view could keep the highlight.
        if (select == position) {
            // set selected layout
            holder.live.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } else {
            // set unselected layout
            holder.live.setBackgroundColor(Color.WHITE);
        }

        // Example: with 3 static and 5 downloaded paths, positions 0-2 read staticfilter, and
        // position 4 reads arrayList index 4 - 3 = 1.
        if (position < staticfilter.size()) {

            final File f = new File(staticfilter.get(position));


            // Static thumbnails are decoded directly from the file, while downloaded ones go
            // through MyConst.getImage.
            Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", "" + f.getAbsolutePath());
            holder.imgStickerIcon.setImageBitmap(bitmap);
            holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String assetPath = f.getParent();

                    String file = null;
                    // If several .acv files exist, the last one in listing order wins; if there
                    // are none, file stays null and null is passed on.
                    for (File file1 : new File(assetPath).listFiles()) {
                        if (file1.getName().endsWith(".acv")) {
                            file = file1.getAbsolutePath();
                        }
                    }
                    // true tells the listener the path came from a static entry.
                    setOverLay.setOverLay(file, true);
                    select = position;
                    // A full refresh is used because the previously highlighted row must also
                    // redraw white.
                    notifyDataSetChanged();
                }
            });
        } else {
            final File f = new File(arrayList.get(position - staticfilter.size()));


            Bitmap bitmap = MyConst.getImage(activity, f.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", "" + f.getAbsolutePath());
            holder.imgStickerIcon.setImageBitmap(bitmap);
            holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String assetPath = f.getParent();

                    String file = null;
                    for (File file1 : new File(assetPath).listFiles()) {
                        if (file1.getName().endsWith(".acv")) {
                            file = file1.getAbsolutePath();
                        }
                    }
                    // false marks a downloaded entry; otherwise the flow matches the static
                    // branch.
                    setOverLay.setOverLay(file, false);

                    select = position;
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        Log.d("app-->", String.valueOf(arrayList.size()));
        // The row count is the sum of both lists, which matches the index split in
        // onBindViewHolder.
        return staticfilter.size() + arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgStickerIcon;
          LinearLayout live;

        public MyViewHolder(View itemView) {
            super(itemView);
             imgStickerIcon = itemView.findViewById(R.id.imgStickerIcon);
            live=itemView.findViewById(R.id.live);
        }
    }

    /**
     * Receives the chosen .acv path, which may be null, and whether the row was static.
     */
    public interface setOverLay {
        public void setOverLay(String overlayPath, boolean staticFilter);
    }
}
