package com.raltavik.cameradslr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the filter list response; each "sticker_single_data" entry gives a preview image,
 * an item name and a zip file.
 */
public class FilterEffectWebResponse {

    @SerializedName("sticker_single_data")
    @Expose
    public List<StickerSingleDatum> stickerSingleData = null;

    public class StickerSingleDatum {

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
