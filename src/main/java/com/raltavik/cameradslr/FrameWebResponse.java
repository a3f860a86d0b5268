/*
 * Gson model for a JSON object whose "frame_data" array becomes frameData; the field stays null
 * when the key is absent. Each FrameDatum keeps every field as a String, including the flag fields
 * free_paid, isActive and isDeleted. @Expose only takes effect when Gson is built to require it.
 */
package com.raltavik.cameradslr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FrameWebResponse {

    @SerializedName("frame_data")
    @Expose
    public List<FrameDatum> frameData = null;

    public class FrameDatum {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("subcat_id")
        @Expose
        public String subcatId;
        @SerializedName("item_name")
        @Expose
        public String itemName;
        @SerializedName("preview_image")
        @Expose
        public String previewImage;
        @SerializedName("zip_file")
        @Expose
        public String zipFile;
        @SerializedName("free_paid")
        @Expose
        public String freePaid;
        @SerializedName("isActive")
        @Expose
        public String isActive;
        @SerializedName("isDeleted")
        @Expose
        public String isDeleted;

    }

}
