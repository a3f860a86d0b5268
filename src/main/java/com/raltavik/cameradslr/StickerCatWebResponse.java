package com.raltavik.cameradslr;

/**
 * Sticker category response. MyStoreActivity only declares a field of this type.
 */
public class StickerCatWebResponse {
}
