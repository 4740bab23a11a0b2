// Stand-in for the Google Maps Android API's GroundOverlayOptions: an image stretched over bounds.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    private BitmapDescriptor mImage;
    private LatLngBounds mBounds;

    public GroundOverlayOptions image(BitmapDescriptor image) { mImage = image; return this; }
    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) { mBounds = bounds; return this; }

    public BitmapDescriptor getImage() { return mImage; }
    public LatLngBounds getBounds() { return mBounds; }
}
