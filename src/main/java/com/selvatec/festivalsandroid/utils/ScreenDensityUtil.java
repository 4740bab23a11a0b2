/*
 * Maps the device's display density scale to one of six density buckets, clamped between bounds
 * the caller gives, and exposes each bucket's lowercase name as a label. getFromDeviceBounded
 * reads the scale, clamps it, then picks the bucket.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;

public enum ScreenDensityUtil {
    LDPI(.75f),
    MDPI(1.0f),
    HDPI(1.5f),
    XHDPI(2.0f),
    XXHDPI(3.0f),
    XXXHDPI(4.0f);

    final float multiplier;

    ScreenDensityUtil(float multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * Picks the first bucket in declaration order whose multiplier is at least the scale, so 2.625
     * rounds up to XXHDPI (3.0) and 0.5 rounds up to LDPI.
     */
    private static ScreenDensityUtil getFromMultiplier(float multiplier) {
        for (ScreenDensityUtil density : values()) {
            if (multiplier <= density.multiplier) {
                return density;
            }
        }
        return MDPI;
    }

    public static ScreenDensityUtil getFromDeviceBounded(Context context, ScreenDensityUtil lowerBound, ScreenDensityUtil upperBound) {

        float boundedScale = Math.max(lowerBound.multiplier, Math.min(upperBound.multiplier, getDeviceMultiplier(context)));
        return  getFromMultiplier(boundedScale);
    }

    private static float getDeviceMultiplier(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public String getLabel() {
        return name().toLowerCase();
    }
}
