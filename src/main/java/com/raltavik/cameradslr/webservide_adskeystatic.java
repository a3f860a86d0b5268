/*
 * Plain holder with the same four fields as webservide_adskey.AdkeyDatum, built in code rather
 * than parsed; splash_screen's failure path fills a list of these and passes it to
 * ADs_IDs_set_static.
 */
package com.raltavik.cameradslr;

public class webservide_adskeystatic {

    public String name;
    public String sname;
    public String keyData;
    public String revStatus;

    public webservide_adskeystatic(String name, String sname, String keyData, String revStatus)
    {
        this.name = name;
        this.sname = sname;
        this.keyData = keyData;
        this.revStatus = revStatus;
    }

    public String getName()
    {
        return name;
    }
    public String getSname()
    {
        return sname;
    }
    public String getKeyData()
    {
        return keyData;
    }
    public String getRevStatus()
    {
        return revStatus;
    }
}
