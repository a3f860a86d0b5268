/*
 * Gson model for a JSON object whose appdetail_data array lists apps, each with an appid, appname,
 * applink and appicon string.
 */
package com.raltavik.cameradslr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class splashmodelclass {
    @SerializedName("appdetail_data")
    @Expose
    public List<AppdetailDatum> appdetailData = null;

    public class AppdetailDatum {

        @SerializedName("appid")
        @Expose
        public String appid;
        @SerializedName("appname")
        @Expose
        public String appname;
        @SerializedName("applink")
        @Expose
        public String applink;
        @SerializedName("appicon")
        @Expose
        public String appicon;

    }
}
