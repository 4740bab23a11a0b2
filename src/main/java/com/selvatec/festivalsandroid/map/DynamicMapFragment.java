/*
 * Shows an event's map on a Google map: a venue ground overlay, GeoJSON markers with downloaded
 * icons, a popup that filters markers by type, and taps that open commodity screens. onCreate
 * reads the arguments and asks for the map. Once the map is ready, setUpMap styles it, sets the
 * camera and venue bounds, then fetches the event's GeoJSON from the API, falling back to a
 * bundled raw file when the call or the parsing fails. A loaded layer goes through
 * addGeoJsonLayerToMap, which adds the overlay, styles the markers and may move the camera onto
 * the item named in the arguments. Loading, filtering and the fallback all share mLayer, and mMap
 * must be set before any layer is built.
 */
package com.selvatec.festivalsandroid.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bnn.hipnosis.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonPoint;
import com.google.maps.android.data.geojson.GeoJsonPointStyle;
import com.selvatec.festivalsandroid.info.commodities.CommodityDetailActivity;
import com.selvatec.festivalsandroid.info.commodities.CommodityListActivity;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.utils.TAGS;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Popup filter clicks arrive in onMenuItemClick, because showPopup registers this fragment as the
 * popup's listener.
 */
public class DynamicMapFragment extends SupportMapFragment implements PopupMenu.OnMenuItemClickListener {
    private Event mEvent;
    /**
     * Taken from the arguments; styleMarkers compares mItemId and mCategory with feature
     * properties to choose where to centre the camera.
     */
    private String mItemId;
    private String mCategory;

    private GoogleMap mMap;

    private PopupMenu mPopupMenu;
    private Context mContext;

    /**
     * Selects the focus rule in styleMarkers: COMMODITY matches a commodity id or a category,
     * STAGE matches a stage title, and any other value leaves the camera alone.
     */
    private TAGS.Feature mFeature;

    /**
     * filterFeature compares each constant's serviceType with a feature's "service-type" property;
     * ALL skips the comparison.
     */
    private enum Filter {
        GENERAL("general"),
        FOOD("food"),
        COMMODITY("commodity"),
        SPECIAL("special"),
        ACTIVITY("activity"),
        STAGE("stage"),
        ALL("all"),
        NONE("none");

        public final String serviceType;

        private Filter(String type) {
            this.serviceType = type;
        }
    }

    /**
     * Keeps every FeatureTarget reachable while Picasso, which holds targets only weakly, finishes
     * the icon loads; styleMarkers rebuilds the list on each call.
     */
    private List<FeatureTarget> mTargets;

    /**
     * Current GeoJSON layer, null until the network or resource load builds one; filterFeature and
     * the failure path both read it.
     */
    private GeoJsonLayer mLayer;

    /**
     * onMapReady sets this before any layer is fetched, so the overlay callbacks below always have
     * bounds to place the image in.
     */
    private LatLngBounds mVenueBounds;

    /**
     * Turns the downloaded venue image into a ground overlay stretched over mVenueBounds. On
     * failure it uses the bundled map_overlay drawable, so the venue still gets an overlay. It is
     * held in a field so it stays reachable until Picasso calls back.
     */
    private Target mMapTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            GroundOverlayOptions overlayOptions = new GroundOverlayOptions()
                    .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .positionFromBounds(mVenueBounds);
            mMap.addGroundOverlay(overlayOptions);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            GroundOverlayOptions overlayOptions = new GroundOverlayOptions()
                    .image(BitmapDescriptorFactory.fromResource(R.drawable.map_overlay))
                    .positionFromBounds(mVenueBounds);
            mMap.addGroundOverlay(overlayOptions);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    public DynamicMapFragment() {

    }

    /**
     * onCreate reads back exactly these argument keys, so both places must change together.
     */
    public static DynamicMapFragment newInstance(Event event, String itemId, String category, TAGS.Feature type) {
        DynamicMapFragment fragment = new DynamicMapFragment();
        Bundle args = new Bundle();
        args.putSerializable("event", event);
        args.putString("item_id", itemId);
        args.putString("category", category);
        args.putSerializable("feature-type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for onMapReady, which loads the map style through this context.
        mContext = this.getContext();

        if (getArguments() != null) {
            mEvent = (Event) getArguments().getSerializable("event");
            mItemId = getArguments().getString("item_id");
            mCategory = getArguments().getString("category");
            mFeature = (TAGS.Feature) getArguments().getSerializable("feature-type");
        }

        // Without this, onCreateOptionsMenu is not called and the filter button never shows.
        setHasOptionsMenu(true);

        // When fine location is granted the map also shows the user's position; otherwise only
        // that step is skipped.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            setUpMap(true);
        } else {
            setUpMap(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_map, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_map_filter) {
            // The toolbar view that holds the filter item is looked up in the activity and becomes
            // the popup's anchor.
            showPopup(getActivity().findViewById(R.id.menu_map_filter));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The check mark toggles, but hideFeatures runs for the clicked item whatever its new
        // state.
        if (item.isChecked()) {
            item.setChecked(false);
        } else {
            item.setChecked(true);
        }

        hideFeatures(item.getItemId());

        return true;
    }

    public void setUpMap(final boolean hasPermission) {
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                // Only the first ready callback sets up the map; a later one would otherwise add a
                // second overlay and a second layer.
                if (mMap != null)
                    return;
                mMap = map;

                try {
                    // Customize the styling of the base map using a JSON object defined
                    // in a raw resource file.
                    boolean success = mMap.setMapStyle(
                            MapStyleOptions.loadRawResourceStyle(
                                    mContext, R.raw.map_style));

                    if (!success) {
                        Log.e("GeoJsonDemo", "Style parsing failed.");
                    }
                } catch (Resources.NotFoundException e) {
                    Log.e("GeoJsonDemo", "Style resource not found: ", e);
                }

                // Starting view at zoom 16 before any layer exists; styleMarkers may later move it
                // to zoom 18 on a focused item.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(19.401893,  -99.0861685), 16));

                // The permission was checked back in onCreate, so a SecurityException here is
                // caught and logged rather than ending the callback.
                if (hasPermission) {
                    try {
                        mMap.setMyLocationEnabled(true);
                    } catch (SecurityException exception) {
                        Log.e("GeoJsonDemo", "Permissions for enabling my location button are not set");
                    }
                }

                // The bounds must exist before the fetch below, because the overlay built from the
                // layer is positioned from them.
                mVenueBounds = new LatLngBounds(new LatLng(19.395939, -99.090991), new LatLng(19.407847, -99.081346));

                retrieveFileFromUrl();
            }
        });
    }

    /**
     * Each call inflates a new popup, so its check marks start from the menu resource every time.
     */
    public void showPopup(View view) {
        mPopupMenu = new PopupMenu(getContext(), view);
        mPopupMenu.inflate(R.menu.menu_map_filter);
        mPopupMenu.setOnMenuItemClickListener(this);
        mPopupMenu.show();
    }

    /**
     * Fallback source: parses the raw GeoJSON resource on the calling thread and adds it. Read or
     * parse errors are only logged, which leaves the map without a layer.
     */
    private void retrieveFileFromResource() {
        try {
            mLayer = new GeoJsonLayer(mMap, R.raw.map_vive_latino, getContext());
            addGeoJsonLayerToMap(mLayer);
        } catch (IOException e) {
            Log.e("GeoJsonDemo", "GeoJSON file could not be read");
        } catch (JSONException e) {
            Log.e("GeoJsonDemo", "GeoJSON file could not be converted to a JSONObject");
        }
    }

    private void retrieveFileFromUrl() {
        // mEvent must have been set from the arguments, since its id is read without a check.
        String url = getString(R.string.api_base_url) + "events/" + mEvent._id + "/map";
        Request request = new Request.Builder().url(url).build();
        WebService web = WebService.with(mContext);
        // The callbacks run on an OkHttp worker thread, so map changes are posted to the UI
        // thread, unless the fragment has left its activity by then.
        web.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("GeoJsonDemo", "GeoJson call failed");
                // getActivity returns null once the fragment is detached; then nothing is posted.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When mLayer is still null, prepareMap loads the bundled resource; if an
                        // earlier load set it, that layer is added again.
                        prepareMap(mLayer);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Log.e("GeoJsonDemo", "GeoJson response not successful");
                    // An error answer takes the failure path, which falls back to the bundled file.
                    response.close();
                    onFailure(call, new IOException(response.message()));
                    return;
                }

                // string() reads the whole body into memory and closes it, so the body can be read
                // only once.
                String body = response.body().string();

                try {
                    // The body is expected to be a JSON array of event objects, each with a
                    // "features" array, and the first event with non-empty features is used. For
                    // [{features:[]},{features:[p]}] the second event is picked. A missing
                    // "features" key throws JSONException and takes the fallback below.
                    JSONArray eventsArray = new JSONArray(body);
                    JSONObject finalEvent = null;
                    for (int i = 0; i < eventsArray.length(); i++) {
                        JSONObject event = eventsArray.getJSONObject(i);
                        JSONArray features = event.getJSONArray("features");
                        if (features.length() > 0) {
                            finalEvent = event;
                            break;
                        }
                    }

                    Activity activity = getActivity();
                    // When no event has features, or the fragment has left its activity, nothing
                    // is added and no fallback runs.
                    if (finalEvent != null && activity != null) {
                        // The layer is built on the worker thread from the chosen event object;
                        // only adding it to the map is posted to the UI thread.
                        mLayer = new GeoJsonLayer(mMap, finalEvent);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                prepareMap(mLayer);
                            }
                        });
                    }

                } catch (JSONException e) {
                    Log.e("GeoJsonDemo", "GeoJSON file could not be converted to a JSONObject");
                    // A body that is not the expected event array falls back as a failure does.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    /**
     * A null layer means no data came from the network, so the bundled resource is used instead.
     */
    private void prepareMap(GeoJsonLayer layer) {
        if (layer != null) {
            addGeoJsonLayerToMap(layer);
        } else {
            retrieveFileFromResource();
        }
    }

    /**
     * Maps each popup item id to its filter; an id not listed here changes nothing.
     */
    private void hideFeatures(int id) {
        switch (id) {
            case R.id.filter_activity:
                filterFeature(Filter.ACTIVITY);
                break;
            case R.id.filter_all:
                filterFeature(Filter.ALL);
                break;
            case R.id.filter_commodity:
                filterFeature(Filter.COMMODITY);
                break;
            case R.id.filter_food:
                filterFeature(Filter.FOOD);
                break;
            case R.id.filter_general:
                filterFeature(Filter.GENERAL);
                break;
            case R.id.filter_none:
                filterFeature(Filter.NONE);
                break;
            case R.id.filter_special:
                filterFeature(Filter.SPECIAL);
                break;
            case R.id.filter_stage:
                filterFeature(Filter.STAGE);
                break;
        }
    }

    private void filterFeature(Filter type) {
        // Before the layer has loaded there is nothing to filter.
        if (mLayer == null) {
            return;
        }
        // Example: FOOD leaves only features whose "service-type" is "food" visible, while NONE
        // hides every feature except one whose type is literally "none".
        Iterable<GeoJsonFeature> features = mLayer.getFeatures();
        for (GeoJsonFeature feature : features) {
            // A feature without a service-type, such as the overlay, shows only under ALL.
            if (type.serviceType.equals(feature.getProperty("service-type")) || type == Filter.ALL) {
                feature.getPointStyle().setVisible(true);
            } else {
                feature.getPointStyle().setVisible(false);
            }
        }
    }

    /**
     * Gives each "annotation" feature a new point style that stays hidden until its FeatureTarget
     * receives an icon, then starts that icon load. Other feature types keep the layer's default
     * style.
     */
    private void styleMarkers(GeoJsonLayer layer) {
        mTargets = new ArrayList<>();
        for (GeoJsonFeature feature : layer.getFeatures()) {
            if (feature.hasProperty("featureType") && feature.getProperty("featureType").equals("annotation")) {
                // Markers
                GeoJsonPointStyle pointStyle = new GeoJsonPointStyle();
                pointStyle.setTitle(feature.getProperty("title"));
                pointStyle.setSnippet(feature.getProperty("description"));
                pointStyle.setVisible(false);
                feature.setPointStyle(pointStyle);
                // The icon URL is first swapped for a density variant by getScaledUrl.
                String url = getScaledUrl(feature.getProperty("feature-url"));
                FeatureTarget target = new FeatureTarget(feature, url);
                mTargets.add(target);
                // Each matching feature calls moveCamera, so when several match, the last one in
                // layer order wins. The cast to GeoJsonPoint assumes annotation features have
                // point geometry.
                if (mFeature == TAGS.Feature.COMMODITY) {
                    // Both tests run only when mItemId is non-empty. A feature with a non-empty
                    // commodity is matched only on its commodity id; the category test applies
                    // only to features that have no commodity.
                    if (mItemId != null && !mItemId.isEmpty()) {
                        if (feature.hasProperty("commodity")
                                && feature.getProperty("commodity") != null
                                && !feature.getProperty("commodity").isEmpty()) {
                            if (feature.getProperty("commodity").contentEquals(mItemId)) {
                                GeoJsonPoint point = (GeoJsonPoint) feature.getGeometry();
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point.getCoordinates(), 18));
                            }
                        } else if (mCategory != null && !mCategory.isEmpty()
                                && feature.hasProperty("category")
                                && feature.getProperty("category") != null
                                && !feature.getProperty("category").isEmpty()) {
                            if (feature.getProperty("category").contentEquals(mCategory)) {
                                GeoJsonPoint point = (GeoJsonPoint) feature.getGeometry();
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point.getCoordinates(), 18));
                            }
                        }
                    }
                } else if (mFeature == TAGS.Feature.STAGE) {
                    // For STAGE, only features typed "stage" are compared, by their title against
                    // mItemId.
                    if (feature.hasProperty("service-type")
                            && feature.getProperty("service-type") != null
                            && !feature.getProperty("service-type").isEmpty()
                            && feature.getProperty("service-type").contentEquals("stage")) {
                        if (feature.hasProperty("title")
                                && feature.getProperty("title") != null
                                && !feature.getProperty("title").isEmpty()) {
                            if (feature.getProperty("title").contentEquals(mItemId)) {
                                GeoJsonPoint point = (GeoJsonPoint) feature.getGeometry();
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point.getCoordinates(), 18));
                            }
                        }
                    }
                }

                // The target was already stored in mTargets, so it stays reachable until Picasso
                // calls back.
                Picasso.get().load(target.getFeatureUrl()).into(target);
            }
        }
    }

    private String getScaledUrl(String url) {
        // Swap the ".png" suffix for the @3x or @2x asset on high-density screens
        int density = getResources().getDisplayMetrics().densityDpi;
        String finalUrl = url;
        if (density >= DisplayMetrics.DENSITY_XXHIGH) {
            finalUrl = url.substring(0, url.length() - 4).concat("@3x.png");
        } else if (density >= DisplayMetrics.DENSITY_XHIGH) {
            finalUrl = url.substring(0, url.length() - 4).concat("@2x.png");
        }
        return finalUrl;
    }

    /**
     * Only the first "overlaymap" feature is loaded, because the break stops the loop there. The
     * image arrives in mMapTarget, which places it over mVenueBounds.
     */
    private void addOverlay(GeoJsonLayer layer) {
        for (GeoJsonFeature feature : layer.getFeatures()) {
            if (feature.hasProperty("featureType") && feature.getProperty("featureType").equals("overlaymap")) {
                // Overlays
                Picasso.get().load(feature.getProperty("feature-url"))
                        .resize(1300, 1202)
                        .error(R.drawable.map_overlay)
                        .into(mMapTarget);
                break;
            }
        }
    }

    /**
     * Styles are assigned before addLayerToMap, so each annotation marker starts hidden and shows
     * once its icon load completes.
     */
    private void addGeoJsonLayerToMap(GeoJsonLayer layer) {
        // Overlay image
        addOverlay(layer);

        // Markers
        styleMarkers(layer);

        layer.addLayerToMap();

        layer.setOnFeatureClickListener(new GeoJsonLayer.GeoJsonOnFeatureClickListener() {
            @Override
            public void onFeatureClick(Feature feature) {
                // A non-empty category takes precedence and opens the list for that category, even
                // when the feature also has a commodity. A commodity alone opens its detail
                // screen; anything else shows the title as a toast.
                if (feature.hasProperty("category")
                        && feature.getProperty("category") != null
                        && !feature.getProperty("category").isEmpty()) {
                    Intent intent = new Intent(getContext(), CommodityListActivity.class);
                    intent.putExtra("event", mEvent);
                    intent.putExtra("category", feature.getProperty("category"));
                    startActivity(intent);
                } else if (feature.hasProperty("commodity")
                        && feature.getProperty("commodity") != null
                        && !feature.getProperty("commodity").isEmpty()) {
                    Intent intent = new Intent(getContext(), CommodityDetailActivity.class);
                    intent.putExtra("layout", mEvent.layout);
                    intent.putExtra("event", mEvent);
                    intent.putExtra("commodity-id", feature.getProperty("commodity"));
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), feature.getProperty("title"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
