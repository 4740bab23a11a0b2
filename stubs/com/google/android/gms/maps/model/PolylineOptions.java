// Stand-in for the Google Maps Android API's PolylineOptions: a plain builder of a line's settings.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a line's points, colour, width, z-index, visibility, geodesic and clickable flags; the
 * Polyline class here keeps only the visibility, clickability and z-index from it.
 */
public final class PolylineOptions {
    private final List<LatLng> mPoints = new ArrayList<>();
    private int mColor = 0xff000000;
    private float mWidth = 10f;
    private float mZIndex;
    private boolean mVisible = true;
    private boolean mGeodesic;
    private boolean mClickable;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            mPoints.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) { mColor = color; return this; }
    public PolylineOptions width(float width) { mWidth = width; return this; }
    public PolylineOptions zIndex(float zIndex) { mZIndex = zIndex; return this; }
    public PolylineOptions visible(boolean visible) { mVisible = visible; return this; }
    public PolylineOptions geodesic(boolean geodesic) { mGeodesic = geodesic; return this; }
    public PolylineOptions clickable(boolean clickable) { mClickable = clickable; return this; }

    public List<LatLng> getPoints() { return mPoints; }
    public int getColor() { return mColor; }
    public float getWidth() { return mWidth; }
    public float getZIndex() { return mZIndex; }
    public boolean isVisible() { return mVisible; }
    public boolean isGeodesic() { return mGeodesic; }
    public boolean isClickable() { return mClickable; }
}
