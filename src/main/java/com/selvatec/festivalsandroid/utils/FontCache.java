/*
 * Caches typefaces loaded from the app's assets by file name, so each font file is read once per
 * process.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static final HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String fontName, Context context) {
        Typeface typeface = fontCache.get(fontName);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call tries again.
                return null;
            }

            fontCache.put(fontName, typeface);
        }

        return typeface;
    }
}
