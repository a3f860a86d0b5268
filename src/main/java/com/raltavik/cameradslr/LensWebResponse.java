package com.raltavik.cameradslr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the item list of every other store category; each "sticker_data" entry gives a
 * preview image, an item name and a zip file.
 */
public class LensWebResponse {

    @SerializedName("sticker_data")
    @Expose
    public List<StickerDatum> stickerData = null;

    public class StickerDatum {

        @SerializedName("preview_image")
        @Expose
        public String previewImage;
        @SerializedName("item_name")
        @Expose
        public String itemName;
        @SerializedName("zip_file")
        @Expose
        public String zipFile;

    }

}
