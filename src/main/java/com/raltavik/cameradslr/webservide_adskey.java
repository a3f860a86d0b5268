/*
 * Gson model for the ad-key reply: splash_screen parses the response body into it and passes it to
 * ADs_IDs_set. Each adkey_data entry carries name, sname, key_data and rev_status as strings.
 */
package com.raltavik.cameradslr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class webservide_adskey {
    @SerializedName("adkey_data")
    @Expose
    public List<AdkeyDatum> adkeyData = null;

    public class AdkeyDatum {

        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("sname")
        @Expose
        public String sname;
        @SerializedName("key_data")
        @Expose
        public String keyData;
        @SerializedName("rev_status")
        @Expose
        public String revStatus;

    }


}
