// Stand-in for StartApp's Ad base type (old com.startapp.android.publish layout). Plain
// stand-in: no ad is ever filled.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
