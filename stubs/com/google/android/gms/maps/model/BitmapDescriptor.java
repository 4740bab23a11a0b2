// Stand-in for the Google Maps Android API's BitmapDescriptor: keeps what the image was made from
// (a bitmap, a drawable resource id, or the hue of a default marker; the others stay null/0/-1).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    public final Bitmap bitmap;
    public final int resourceId;
    public final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
