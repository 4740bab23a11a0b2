// Stand-in for the Google Maps Android API's CameraUpdate: the camera target and zoom it asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng mTarget;
    private final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    public LatLng getTarget() { return mTarget; }
    public float getZoom() { return mZoom; }
}
