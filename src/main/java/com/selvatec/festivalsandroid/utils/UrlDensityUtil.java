/*
 * Rewrites an image URL to a density-specific variant by inserting the device's density label,
 * clamped between MDPI and XXHDPI, before the last dot. A null or empty URL yields about:blank.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.util.Log;

public class UrlDensityUtil {
    public static String withDensity(String url, Context context){
        return getUrlWithDensity(url, context, ScreenDensityUtil.MDPI, ScreenDensityUtil.XXHDPI);
    }

    private static String getUrlWithDensity(String url, Context context, ScreenDensityUtil minimumDensity, ScreenDensityUtil maximumDensity) {
        if (url == null) {
            Log.w("UrlDensityUtil", "Null url provided");
            return "about:blank";
        }

        if (url.isEmpty()) {
            Log.w("UrlDensityUtil", "Empty url provided");
            return "about:blank";
        }

        ScreenDensityUtil density = ScreenDensityUtil.getFromDeviceBounded(context, minimumDensity, maximumDensity);

        // A dot at index 0, or no dot at all, leaves the URL unchanged; otherwise img/logo.png on
        // a 2.0-scale device becomes img/logo_xhdpi.png.
        if (url.indexOf(".") > 0) {
            int index = url.lastIndexOf(".");
            String firstPart = url.substring(0, index);
            String secondPart = url.substring(index, url.length());
            url = firstPart + "_" + density.getLabel() + secondPart;
        }

        return url;
    }
}
