/*
 * Enum of bundled fonts; each constant loads its asset on first use and caches the Typeface in
 * itself.
 */
package com.raltavik.cameradslr;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Bundled typefaces; applyAllView sets one on every TextView of a view tree.
 */
public enum Font {
    FONT_BALOO("fonts/Baloo-Regular.ttf");

    private final String assetPath;
    private Typeface typeface;

    Font(String assetPath) {
        this.assetPath = assetPath;
    }

    public void applyAllView(Context context, ViewGroup viewGroup) {
        // Loaded once per constant; because an enum constant is a singleton, the cached Typeface
        // lasts for the process and is shared by every caller.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                // Recurses into nested layouts; TextView subclasses such as Button also get the
                // font, and other views are skipped.
                applyAllView(context, (ViewGroup) child);
            }
        }
    }
}
