// Stand-in for the Google Maps Android API's Polygon: an area on a stand-in GoogleMap. remove()
// takes it off the map's list of shapes.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon {
    private final List<Object> mMapShapes;
    private boolean mVisible;
    private boolean mClickable;
    private float mZIndex;

    public Polygon(List<Object> mapShapes, PolygonOptions options) {
        mMapShapes = mapShapes;
        mVisible = options.isVisible();
        mZIndex = options.getZIndex();
    }

    public void remove() {
        mMapShapes.remove(this);
    }

    public void setVisible(boolean visible) { mVisible = visible; }
    public void setClickable(boolean clickable) { mClickable = clickable; }
    public void setZIndex(float zIndex) { mZIndex = zIndex; }
}
