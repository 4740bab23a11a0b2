// Stand-in for the Google Maps Android API's GroundOverlay: an image placed over bounds on a
// stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class GroundOverlay {
    private final BitmapDescriptor mImage;
    private final LatLngBounds mBounds;

    public GroundOverlay(GroundOverlayOptions options) {
        mImage = options.getImage();
        mBounds = options.getBounds();
    }

    public BitmapDescriptor getImage() { return mImage; }
    public LatLngBounds getBounds() { return mBounds; }
}
