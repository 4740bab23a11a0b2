/*
 * Drives the map screen of the navigation-drawer activity under Robolectric. Each test picks an
 * event, launches the activity with the map menu item selected plus optional extras, and polls
 * until the fragment tagged "fragment-map" is attached. For a dynamic map it then polls for the
 * GoogleMap handed over asynchronously before it checks markers, ground overlays, the filter
 * popup, marker clicks and camera moves. Event "evA" gives a DynamicMapFragment, and "evB" a
 * ScrollableMapFragment that shows a picture instead.
 */
package com.selvatec.festivalsandroid.map;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.PopupMenu;

import com.bnn.hipnosis.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.selvatec.festivalsandroid.TestBackend;
import com.selvatec.festivalsandroid.info.commodities.CommodityListActivity;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.TAGS;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapTabTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The event is chosen before the activity is built because setup() runs the whole create,
     * start and resume cycle in one call. A null extras adds nothing beyond the selection extra.
     */
    private FragmentActivity openMap(String eventId, Intent extras) {
        TestBackend.chooseEvent(app, eventId);
        Intent intent = new Intent(app, NavigationDrawActivity.class).putExtra("selection", R.id.menu_map);
        if (extras != null) {
            intent.putExtras(extras);
        }
        FragmentActivity activity = Robolectric.buildActivity(NavigationDrawActivity.class, intent).setup().get();
        TestBackend.await(() -> mapFragment(activity) != null);
        return activity;
    }

    private static Fragment mapFragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("fragment-map");
    }

    /**
     * The one-element array lets the callback lambda store the map, and the method blocks until
     * that callback has run. The cast holds only for events with a dynamic map, such as "evA".
     */
    private static GoogleMap mapOf(FragmentActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        ((DynamicMapFragment) mapFragment(activity)).getMapAsync(m -> map[0] = m);
        TestBackend.await(() -> map[0] != null);
        return map[0];
    }

    /** The titles of the visible annotation markers (the overlay's point has none). */
    private static Set<String> visibleTitles(GoogleMap map) {
        // A TreeSet sorts the titles so they compare equal to an expected set whatever the marker
        // order; markers that share a title count once.
        Set<String> visible = new TreeSet<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible() && marker.getTitle() != null) {
                visible.add(marker.getTitle());
            }
        }
        return visible;
    }

    /**
     * Calling equals on the wanted title copes with markers whose title is null. The method
     * returns the first match, or null if none matches.
     */
    private static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void geoJsonMapShowsTheServersFeaturesAndFiltersThem() {
        FragmentActivity activity = openMap("evA", null);
        GoogleMap map = mapOf(activity);
        // The count of seven is of distinct visible titles, so two markers with the same title
        // would count as one.
        TestBackend.await(() -> visibleTitles(map).size() == 7);
        assertFalse(map.getGroundOverlays().isEmpty());

        // The stage item is clicked by calling the popup's listener directly, after which only the
        // two stage markers stay visible.
        shadowOf(activity).clickMenuItem(R.id.menu_map_filter);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.filter_stage));
        TestBackend.await(() -> visibleTitles(map).size() == 2);
        assertEquals(new TreeSet<>(Arrays.asList("Escenario Luna", "Escenario Sol")), visibleTitles(map));
    }

    @Test
    public void bundledMapIsUsedWhenTheServerIsDown() {
        FragmentActivity activity = openMap("evA", null);
        // The server is stopped after the activity opens but before the map is fetched, so any
        // markers that still appear need no server.
        backend.server.stop();
        GoogleMap map = mapOf(activity);
        TestBackend.await(() -> !map.getMarkers().isEmpty());
    }

    @Test
    public void categoryMarkerOpensTheCommodityList() {
        GoogleMap map = mapOf(openMap("evA", null));
        TestBackend.await(() -> marker(map, "Zona de comida") != null);
        map.clickMarker(marker(map, "Zona de comida"));

        // The marker click starts the list activity through the application, so the started intent
        // is read from the application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CommodityListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Comida", started.getStringExtra("category"));
    }

    @Test
    public void locatingACommodityMovesTheCamera() {
        Intent extras = new Intent().putExtra("item-id", "com3").putExtra("feature", TAGS.Feature.COMMODITY);
        GoogleMap map = mapOf(openMap("evA", extras));
        // LatLng equality compares exact doubles, so the camera must aim at exactly the
        // commodity's point. Zoom 18 is expected for a located item.
        TestBackend.await(() -> new LatLng(19.4022, -99.0862).equals(map.getLastCameraUpdate().getTarget()));
        assertEquals(18f, map.getLastCameraUpdate().getZoom(), 0f);
    }

    @Test
    public void pictureMapShowsTheEventsImage() {
        FragmentActivity activity = openMap("evB", null);
        // Event evB gets the picture map. No GoogleMap is requested; the image view is polled
        // until its drawable is set.
        assertEquals(ScrollableMapFragment.class, mapFragment(activity).getClass());
        TestBackend.await(() -> ((android.widget.ImageView) activity.findViewById(R.id.event_map_photo_view)).getDrawable() != null);
    }
}
