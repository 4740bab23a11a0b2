// Stand-in for the Google Maps Android API's MarkerOptions: a plain builder of a marker's settings.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private BitmapDescriptor mIcon;
    private float mAlpha = 1f;
    private float mAnchorU = 0.5f;
    private float mAnchorV = 1f;
    private float mInfoWindowAnchorU = 0.5f;
    private float mInfoWindowAnchorV = 0f;
    private float mRotation;
    private boolean mDraggable;
    private boolean mFlat;
    private boolean mVisible = true;

    /**
     * A null position is stored here; the real MarkerOptions rejects it with
     * IllegalArgumentException.
     */
    public MarkerOptions position(LatLng position) { mPosition = position; return this; }
    public MarkerOptions title(String title) { mTitle = title; return this; }
    public MarkerOptions snippet(String snippet) { mSnippet = snippet; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { mIcon = icon; return this; }
    public MarkerOptions alpha(float alpha) { mAlpha = alpha; return this; }
    public MarkerOptions anchor(float u, float v) { mAnchorU = u; mAnchorV = v; return this; }
    public MarkerOptions infoWindowAnchor(float u, float v) { mInfoWindowAnchorU = u; mInfoWindowAnchorV = v; return this; }
    public MarkerOptions rotation(float rotation) { mRotation = rotation; return this; }
    public MarkerOptions draggable(boolean draggable) { mDraggable = draggable; return this; }
    public MarkerOptions flat(boolean flat) { mFlat = flat; return this; }
    public MarkerOptions visible(boolean visible) { mVisible = visible; return this; }

    public LatLng getPosition() { return mPosition; }
    public String getTitle() { return mTitle; }
    public String getSnippet() { return mSnippet; }
    public BitmapDescriptor getIcon() { return mIcon; }
    public float getAlpha() { return mAlpha; }
    public float getAnchorU() { return mAnchorU; }
    public float getAnchorV() { return mAnchorV; }
    public float getInfoWindowAnchorU() { return mInfoWindowAnchorU; }
    public float getInfoWindowAnchorV() { return mInfoWindowAnchorV; }
    public float getRotation() { return mRotation; }
    public boolean isDraggable() { return mDraggable; }
    public boolean isFlat() { return mFlat; }
    public boolean isVisible() { return mVisible; }
}
