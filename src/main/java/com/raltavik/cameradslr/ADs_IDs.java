package com.raltavik.cameradslr;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Stores the ad keys in the "ads_data" preferences under the names the screens read. Only the
 * AdMob banner and interstitial and the StartApp app id are kept; every entry's rev_status goes
 * to "rating_status", so the last entry's value wins.
 */
public class ADs_IDs {

    public void ADs_IDs_set(Context context, webservide_adskey adskey) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE).edit();
        for (webservide_adskey.AdkeyDatum datum : adskey.adkeyData) {
            setKey(editor, datum.name, datum.sname, datum.keyData, datum.revStatus);
        }
        // commit, not apply: the splash reads STARTAPP_ID right after this returns.
        editor.commit();
    }

    public void ADs_IDs_set_static(Context context, ArrayList<webservide_adskeystatic> adskeys) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE).edit();
        for (webservide_adskeystatic datum : adskeys) {
            setKey(editor, datum.getName(), datum.getSname(), datum.getKeyData(), datum.getRevStatus());
        }
        editor.commit();
    }

    private void setKey(SharedPreferences.Editor editor, String name, String sname, String key, String revStatus) {
        if ("AdMob".equals(name) && "Banner".equals(sname)) {
            editor.putString("AM_BANNER_ID", key);
        } else if ("AdMob".equals(name) && "Interstitial".equals(sname)) {
            editor.putString("AM_INTERSTITIAL_ID", key);
        } else if ("StartApp".equals(name) && "App ID".equals(sname)) {
            editor.putString("STARTAPP_ID", key);
        }
        if (revStatus != null) {
            editor.putString("rating_status", revStatus);
        }
    }
}
