// Stand-in for StartApp's NativeAdDetails (old com.startapp.android.publish layout). Plain
// stand-in: no ad is ever filled, so no instance is ever handed out.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public interface NativeAdDetails {

    String getTitle();

    void sendImpression(Context context);

    Bitmap getImageBitmap();

    void sendClick(Context context);
}
