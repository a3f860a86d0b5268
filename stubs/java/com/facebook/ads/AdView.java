// Stand-in for Audience Network's banner AdView. Plain stand-in that never fills an ad: it is
// an empty View, and loading it does nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
