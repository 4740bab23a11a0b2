/*
 * Stores r, g and b components, zero by default, and packs them into an Android color int.
 */
package com.selvatec.festivalsandroid.models;

import android.graphics.Color;

import java.io.Serializable;

public class PictureColor implements Serializable {
    public final int r;
    public final int g;
    public final int b;

    public PictureColor() {
        this.r = 0;
        this.g = 0;
        this.b = 0;
    }

    /**
     * Alpha is fixed at 255, so r=255, g=128, b=0 gives opaque 0xFFFF8000 and the default gives
     * 0xFF000000.
     */
    public int toColor() {
        return Color.argb(255, r, g, b);
    }
}
