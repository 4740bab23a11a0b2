// Stand-in for the Google Maps Android API's GoogleMap (Google Play services is absent here).
// It draws nothing: it records what is put on the map, the camera, the style and the listeners.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnPolygonClickListener { void onPolygonClick(Polygon polygon); }
    public interface OnPolylineClickListener { void onPolylineClick(Polyline polyline); }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    /** Polylines and polygons now on the map. */
    private final List<Object> mShapes = new ArrayList<>();
    private final List<GroundOverlay> mGroundOverlays = new ArrayList<>();
    private CameraUpdate mLastCameraUpdate;
    private MapStyleOptions mStyle;
    private boolean mMyLocationEnabled;
    private OnMarkerClickListener mMarkerClickListener;
    private OnPolygonClickListener mPolygonClickListener;
    private OnPolylineClickListener mPolylineClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(mMarkers, options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(mShapes, options);
        mShapes.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(mShapes, options);
        mShapes.add(polygon);
        return polygon;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options);
        mGroundOverlays.add(overlay);
        return overlay;
    }

    /**
     * A style is a JSON array of styler rules; anything else fails to parse and returns false,
     * keeping the current style.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        mStyle = style;
        return true;
    }

    /** Removes every marker, shape and overlay. */
    public void clear() {
        mMarkers.clear();
        mShapes.clear();
        mGroundOverlays.clear();
    }

    public void moveCamera(CameraUpdate update) { mLastCameraUpdate = update; }
    public void setMyLocationEnabled(boolean enabled) { mMyLocationEnabled = enabled; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { mMarkerClickListener = listener; }
    public void setOnPolygonClickListener(OnPolygonClickListener listener) { mPolygonClickListener = listener; }
    public void setOnPolylineClickListener(OnPolylineClickListener listener) { mPolylineClickListener = listener; }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { mInfoWindowAdapter = adapter; }

    // Test-facing helpers (not in the real API).

    /** The markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() { return new ArrayList<>(mMarkers); }
    public List<GroundOverlay> getGroundOverlays() { return new ArrayList<>(mGroundOverlays); }
    /** The last update given to moveCamera, or null. */
    public CameraUpdate getLastCameraUpdate() { return mLastCameraUpdate; }

    /** A tap on a marker: returns what the marker click listener returns. */
    public boolean clickMarker(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }
}
