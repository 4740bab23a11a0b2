/*
 * Receives a marker image from Picasso for one GeoJSON feature and sets it as that feature's point
 * icon. The constructor fixes the icon size from the "marker-size" property. The load callbacks
 * then scale the bitmap, or use a blue default marker on failure, and make the point visible
 * either way. The feature must already have the point style these callbacks change, which
 * styleMarkers sets before creating the target.
 */
package com.selvatec.festivalsandroid.map;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonPointStyle;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class FeatureTarget implements Target {

    private final int SMALL_MARKER_WIDTH = 25;
    private final int SMALL_MARKER_HEIGHT = 25;
    private final int MEDIUM_MARKER_WIDTH = 50;
    private final int MEDIUM_MARKER_HEIGHT = 50;
    private final int LARGE_MARKER_WIDTH = 100;
    private final int LARGE_MARKER_HEIGHT = 100;

    private String mFeatureUrl;
    private GeoJsonFeature mFeature;
    private int mMarkerWidth;
    private int mMarkerHeight;

    public FeatureTarget(GeoJsonFeature feature, String url) {
        mFeature = feature;
        mFeatureUrl = url;
        // Sizes are in pixels: "small" gives 25x25, "large" 100x100 and any other value 50x50;
        // with no "marker-size" property at all the icon is 100x100.
        if (mFeature.hasProperty("marker-size")) {
            String value = mFeature.getProperty("marker-size");
            switch (value) {
                case "small":
                    mMarkerWidth = SMALL_MARKER_WIDTH;
                    mMarkerHeight = SMALL_MARKER_HEIGHT;
                    break;
                case "medium":
                    mMarkerWidth = MEDIUM_MARKER_WIDTH;
                    mMarkerHeight = MEDIUM_MARKER_HEIGHT;
                    break;
                case "large":
                    mMarkerWidth = LARGE_MARKER_WIDTH;
                    mMarkerHeight = LARGE_MARKER_HEIGHT;
                    break;
                default:
                    mMarkerWidth = MEDIUM_MARKER_WIDTH;
                    mMarkerHeight = MEDIUM_MARKER_HEIGHT;
            }
        } else {
            mMarkerWidth = LARGE_MARKER_WIDTH;
            mMarkerHeight = LARGE_MARKER_HEIGHT;
        }
    }

    public String getFeatureUrl() {
        return mFeatureUrl;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Scales to the fixed square whatever the image's aspect ratio; passing false skips
        // bilinear filtering. Example: a 150x90 image with "small" becomes 25x25.
        Bitmap resizedMarker = Bitmap.createScaledBitmap(bitmap, mMarkerWidth, mMarkerHeight, false);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(resizedMarker);
        GeoJsonPointStyle point = mFeature.getPointStyle();
        point.setIcon(icon);
        point.setVisible(true);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE);
        GeoJsonPointStyle point = mFeature.getPointStyle();
        point.setIcon(icon);
        point.setVisible(true);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
