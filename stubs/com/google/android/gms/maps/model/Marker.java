// Stand-in for the Google Maps Android API's Marker: a marker on a stand-in GoogleMap. remove()
// takes it off the map's list of markers.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> mMapMarkers;
    private final LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private boolean mVisible;
    private float mZIndex;
    private Object mTag;

    /**
     * Copies only position, title, snippet and visibility from the options; icon, alpha, anchors,
     * rotation, draggable and flat are dropped, unlike the real marker.
     */
    public Marker(List<Marker> mapMarkers, MarkerOptions options) {
        mMapMarkers = mapMarkers;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mVisible = options.isVisible();
    }

    public void remove() {
        mMapMarkers.remove(this);
    }

    public LatLng getPosition() { return mPosition; }
    public String getTitle() { return mTitle; }
    public void setTitle(String title) { mTitle = title; }
    public String getSnippet() { return mSnippet; }
    public void setSnippet(String snippet) { mSnippet = snippet; }
    public boolean isVisible() { return mVisible; }
    public void setVisible(boolean visible) { mVisible = visible; }
    public void setZIndex(float zIndex) { mZIndex = zIndex; }
    public Object getTag() { return mTag; }
    public void setTag(Object tag) { mTag = tag; }
}
