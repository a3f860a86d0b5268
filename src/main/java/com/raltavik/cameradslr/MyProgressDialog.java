package com.raltavik.cameradslr;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A dialog showing only a spinning ProgressBar.
 */
public class MyProgressDialog extends Dialog {

    ProgressBar progressBar;

    public MyProgressDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressBar = new ProgressBar(activity);
        setContentView(progressBar);
    }

    /**
     * Takes a colour value (the caller resolves its resource with ContextCompat.getColor).
     */
    public void setColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
