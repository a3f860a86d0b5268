/*
 * Pager adapter that shows each image string as a full-screen page, loaded by Glide. Each page's
 * view is its own key: instantiateItem adds the view and returns it, and destroyItem removes it.
 * It also has a helper that turns a Base64 string into a Bitmap.
 */
package com.raltavik.cameradslr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyworkViewPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<String> images;
    LayoutInflater layoutInflater;

    public MyworkViewPagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy of its contents, so later changes to
        // it are seen here.
        this.images = images;
    }

    @Override
    public int getCount() {
        Log.e("Size-->", String.valueOf(this.images.size()));
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as its key, so identity comparison is enough.
        return view == object;
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, so the page can be added explicitly below and returned as
        // the key.
        View view = layoutInflater.inflate(R.layout.layout_fullscreen_image, container, false);

        ImageView image_set = view.findViewById(R.id.lin);

        Glide.with(context).load(images.get(position)).into(image_set);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object){
        try{
            // Removes the page view that instantiateItem added; any exception here is ignored.
            container.removeView((RelativeLayout) object);
        }catch (Exception ignored){

        }
    }

    /**
     * Decodes Base64 text into a Bitmap. Malformed Base64 makes Base64.decode throw
     * IllegalArgumentException, caught here to return null. Bytes that are not an image also give
     * null, since decodeByteArray returns null for them.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0,
                    encodeByte.length);
        } catch(Exception e) {
            e.getMessage();
            return null;
        }
    }

}
