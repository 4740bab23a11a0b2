/*
 * Each test starts the evA home, switches to Info and waits for its ten rows, then taps rows by
 * position and builds whatever activity each tap started. The tall qualifier keeps all ten rows
 * laid out, because rows() counts the list's child views and not its adapter items. Positions
 * used: 0 event, 2 venues, 3 questions, 5 commodities, 6 cashless, 7 sponsors, 8 web page, 9
 * playlist. Later screens are checked by waiting for text or row counts, since their data comes
 * from the server.
 */
package com.selvatec.festivalsandroid.info;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.bnn.hipnosis.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.selvatec.festivalsandroid.TestBackend;
import com.selvatec.festivalsandroid.info.commodities.CommodityDetailActivity;
import com.selvatec.festivalsandroid.info.commodities.CommodityListActivity;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.TAGS;
import com.selvatec.festivalsandroid.utils.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Info tab of the sample event and each screen its entries open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InfoTabTest {
    /**
     * Resets the app singletons and runs the server for each test.
     */
    @Rule public TestBackend backend = new TestBackend();
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set by infoTab(), so every test calls it first.
     */
    private NavigationDrawActivity nav;

    /** Starts the event home as a user who chose the sample event and opens its Info tab. */
    private RecyclerView infoTab() {
        TestBackend.chooseEvent(ctx, "evA");
        nav = Robolectric.buildActivity(NavigationDrawActivity.class).setup().get();
        TestBackend.await(() -> nav.getSupportFragmentManager().findFragmentByTag("fragment-lineup") != null);
        nav.findViewById(R.id.menu_info).performClick();
        // Ten children means every entry is laid out and can be tapped by position.
        TestBackend.await(() -> rows(nav, R.id.list_recycler) == 10);
        return nav.findViewById(R.id.list_recycler);
    }

    /** Taps the row and starts the screen that the tap asked for. */
    private static Activity tap(Activity from, int list, int row) throws Exception {
        ((RecyclerView) from.findViewById(list)).findViewHolderForAdapterPosition(row).itemView.performClick();
        // Fails with a null pointer if the tap started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is resolved from the intent's name, so one helper serves every target screen.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int rows(Activity a, int list) {
        RecyclerView view = a.findViewById(list);
        // -1 while the list is not inflated yet, so an await keeps polling instead of failing.
        return view == null ? -1 : view.getChildCount();
    }

    private static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window for views whose text contains the string, ignoring case.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void infoTabListsTheEntries() {
        infoTab();
        assertTrue(shows(nav, "Preguntas frecuentes"));
    }

    @Test
    public void eventEntryShowsTheEvent() throws Exception {
        infoTab();
        Activity detail = tap(nav, R.id.list_recycler, 0);
        TestBackend.await(() -> shows(detail, "Dos escenarios, zona de comida"));
    }

    @Test
    public void venuesFaqSponsorsAndCashlessShowTheirData() throws Exception {
        infoTab();
        Activity venues = tap(nav, R.id.list_recycler, 2);
        TestBackend.await(() -> shows(venues, "Foro Principal"));
        // Each tap reads the next start in the queue, so the screens built earlier do not
        // interfere.
        Activity faq = tap(nav, R.id.list_recycler, 3);
        TestBackend.await(() -> shows(faq, "¿Cómo pago dentro?"));
        Activity sponsors = tap(nav, R.id.list_recycler, 7);
        TestBackend.await(() -> rows(sponsors, R.id.sponsors_recycler) == 3);
        Activity cashless = tap(nav, R.id.list_recycler, 6);
        TestBackend.await(() -> shows(cashless, "Recarga cashless"));
        // The cashless screen is expected to show one row in its list.
        assertEquals(1, rows(cashless, R.id.list_recycler));
    }

    @Test
    public void sponsorAndVenueLinksThatNoInstalledAppOpensDoNothing() throws Exception {
        infoTab();
        Activity sponsors = tap(nav, R.id.list_recycler, 7);
        TestBackend.await(() -> rows(sponsors, R.id.sponsors_recycler) == 3);
        Activity venues = tap(nav, R.id.list_recycler, 2);
        TestBackend.await(() -> shows(venues, "Foro Principal"));
        // From here a start that no installed activity resolves throws instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Clears the queue so only starts from the two clicks below can be seen.
        shadowOf(sponsors).clearNextStartedActivities();
        ((RecyclerView) sponsors.findViewById(R.id.sponsors_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        venues.findViewById(R.id.venue_info_uber).performClick();
        // Neither link may record a start, and neither click may let an exception escape.
        assertNull(shadowOf(sponsors).getNextStartedActivity());
    }

    @Test
    public void aVenueRowReusedForAnotherVenueShowsOnlyThatVenue() throws Exception {
        infoTab();
        Activity venues = tap(nav, R.id.list_recycler, 2);
        TestBackend.await(() -> shows(venues, "Foro Principal"));
        RecyclerView list = venues.findViewById(R.id.venueList);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Rebinding the holder of venue 0 with venue 1 acts like a recycled row.
        list.getAdapter().bindViewHolder(row, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Venue 1 has no Uber link, so the button must hide and lose the tag left by venue 0.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.venue_info_uber).getVisibility());
        assertNull(row.itemView.findViewById(R.id.venue_info_uber).getTag());
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) row.itemView.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        // The map must hold only venue 1's single marker and none of venue 0's.
        assertEquals(1, map[0].getMarkers().size());
        assertEquals("Estacionamiento", map[0].getMarkers().get(0).getTitle());
    }

    @Test
    public void commoditiesOpenTheirDetailWhoseFavouriteIsKeptAndLocated() throws Exception {
        // Signed in before any screen starts, because favourites are kept only for a signed-in
        // user.
        TestBackend.signIn(ctx);
        infoTab();
        Activity list = tap(nav, R.id.list_recycler, 5);
        TestBackend.await(() -> rows(list, R.id.list_recycler) == 3);
        Activity detail = tap(list, R.id.list_recycler, 0);
        // The commodity the detail screen received, later used to check the session's favourites.
        Commodity tacos = (Commodity) detail.getIntent().getSerializableExtra("commodity");
        TestBackend.await(() -> shows(detail, "Tacos y aguas frescas"));
        detail.findViewById(R.id.commodity_detail_favorite_switch).performClick();
        assertTrue(UserSession.with(ctx).hasCommodityFavorite(tacos));

        // The location button must start a map-tab intent that names com1 and the commodity
        // feature.
        detail.findViewById(R.id.location_image_button).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(R.id.menu_map, map.getIntExtra("selection", 0));
        assertEquals("com1", map.getStringExtra("item-id"));
        assertEquals(TAGS.Feature.COMMODITY, map.getSerializableExtra("feature"));
    }

    @Test
    public void fromTheMapACategoryListsItsCommoditiesAndAFavouriteSignedOutKeepsNothing() throws Exception {
        infoTab();
        // The event object sent to the event detail is reused to open the commodity screens
        // directly.
        Event event = (Event) tap(nav, R.id.list_recycler, 0).getIntent().getSerializableExtra("event");
        Activity list = Robolectric.buildActivity(CommodityListActivity.class, new Intent(ctx, CommodityListActivity.class)
                .putExtra("event", event).putExtra("category", "Servicios")).setup().get();
        // The category extra must limit the list to two commodities, including the infirmary.
        TestBackend.await(() -> shows(list, "Enfermería") && rows(list, R.id.list_recycler) == 2);

        Activity detail = Robolectric.buildActivity(CommodityDetailActivity.class, new Intent(ctx, CommodityDetailActivity.class)
                .putExtra("event", event).putExtra("layout", event.layout).putExtra("commodity-id", "com4")).setup().get();
        TestBackend.await(() -> shows(detail, "Enfermería"));
        detail.findViewById(R.id.commodity_detail_favorite_switch).performClick();
        // Reads the app's database directly: a favourite set while signed out must write no row.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("festivals.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "favorites"));
    }

    @Test
    public void webContentLoadsItsPage() throws Exception {
        infoTab();
        Activity web = tap(nav, R.id.list_recycler, 8);
        // Robolectric's WebView records the last URL it was given without loading it.
        assertEquals("https://festival.example/reglamento",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void playlistOpensItsLink() {
        RecyclerView list = infoTab();
        ComponentName player = new ComponentName("music", "Player");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers an activity that accepts https views, so the playlist link has a target to
        // resolve to.
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(player, filter);
        list.findViewHolderForAdapterPosition(9).itemView.performClick();
        Intent intent = shadowOf(nav).getNextStartedActivity();
        // The started intent must carry the playlist's link as its data.
        assertEquals("https://music.apple.com/mx/playlist/sol-y-luna", intent.getDataString());
    }
}
