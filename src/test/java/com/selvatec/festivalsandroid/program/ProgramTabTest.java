/*
 * Runs the Program tab's fragments inside the navigation-drawer activity. open() chooses an event,
 * builds the activity and stores it in nav, which every helper and test reads, so open() must run
 * first. list() polls until the tagged fragment has a view, no HTTP call is running and the wanted
 * row has a view holder, so item counts are settled when they are read. The now popup is checked
 * through assertNow, which reads the latest popup window.
 */
package com.selvatec.festivalsandroid.program;

import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.TestBackend;
import com.selvatec.festivalsandroid.databinding.FragmentScheduleBreakBinding;
import com.selvatec.festivalsandroid.databinding.FragmentScheduleItemBinding;
import com.google.gson.GsonBuilder;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.program.artistDetail.ArtistDetailActivity;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.WebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The Program tab of the event home: line-up, schedule, grid and what plays now. */
@RunWith(RobolectricTestRunner.class)
public class ProgramTabTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private final Application context = RuntimeEnvironment.getApplication();
    private NavigationDrawActivity nav;

    private void open(String eventId) {
        TestBackend.chooseEvent(context, eventId);
        nav = Robolectric.buildActivity(NavigationDrawActivity.class).setup().get();
        // The now button appearing marks the Program tab as laid out.
        TestBackend.await(() -> nav.findViewById(R.id.program_now) != null);
    }

    /** The list of the program fragment with that tag, once its answers are in and its row is laid out. */
    private RecyclerView list(String tag, int row) {
        // The null checks short-circuit before the view is touched. Waiting for zero running calls
        // keeps a late response from changing the list after the wait ends.
        TestBackend.await(() -> {
            Fragment fragment = nav.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.getView() != null && noCallsRunning()
                    && ((RecyclerView) fragment.getView().findViewById(R.id.program_recycler))
                    .findViewHolderForAdapterPosition(row) != null;
        });
        // The fragment is looked up again because the one found while polling exists only inside
        // the lambda.
        return nav.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.program_recycler);
    }

    /**
     * The OkHttp dispatcher counts the calls it is executing. Zero means no request is in flight,
     * but callbacks posted to the main thread may still be waiting to run.
     */
    private boolean noCallsRunning() {
        return WebService.with(context).httpClient.dispatcher().runningCallsCount() == 0;
    }

    @Test
    public void lineupListsTheArtistsAndFillsTheFavouritesMap() {
        open("evA");
        RecyclerView list = list("fragment-lineup", 0);
        // Loading the line-up also fills the favourites helper, so art3 is found by id along with
        // its name.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("DJ Nube", UserFavoritesHelper.with(context).getArtist("art3").name);

        // Row 0 opens the artist screen with the whole Artist serialized into the "item" extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent artist = shadowOf(nav).getNextStartedActivity();
        assertEquals(ArtistDetailActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals("art1", ((Artist) artist.getSerializableExtra("item"))._id);
    }

    @Test
    public void scheduleListsTheSetsAndTheBreak() {
        open("evA");
        nav.findViewById(R.id.program_schedule).performClick();
        // Row 1 is awaited because it holds the break, the second row kind.
        RecyclerView list = list("fragment-schedule", 1);
        // The six rows include the break row.
        assertEquals(6, list.getAdapter().getItemCount());
        FragmentScheduleItemBinding set = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Los Soles", set.textScheduleArtistName.getText().toString());
        assertEquals("18:00", set.textScheduleTime.getText().toString());
        // The break row has its own binding class, different from that of a set row.
        FragmentScheduleBreakBinding pause = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Intermedio", pause.textView.getText().toString());
    }

    @Test
    public void aReusedScheduleRowDropsThePictureAndFavouriteOfItsLastSet() throws Exception {
        // The user is signed in before the favourite switch is used.
        TestBackend.signIn(context);
        open("evA");
        nav.findViewById(R.id.program_schedule).performClick();
        RecyclerView list = list("fragment-schedule", 0);
        FragmentScheduleItemBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        row.switchScheduleFavorite.performClick();
        // Waiting for the artist picture ensures the row holds both a picture and a checked switch
        // before it is reused.
        TestBackend.await(() -> row.imageScheduleArtist.getDrawable() != null);

        // The date format matches the schedule's date strings. This set has no artist, so binding
        // it must clear what the previous set left in the row.
        Schedule noArtist = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(
                "{'_id':'x','title':'Sorpresa','type':'Show','date':'2030-03-15T21:30:00','duration':'01:00:00'}", Schedule.class);
        ((DataHoldingAdapter<Schedule, ?>) list.getAdapter()).replaceData(Collections.singletonList(noArtist));
        // Idling runs the rebind that replaceData triggers.
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame proves the old row view was rebound rather than a fresh one inflated.
        assertSame(row.getRoot(), list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("21:30", row.textScheduleTime.getText().toString());
        assertFalse(row.switchScheduleFavorite.isChecked());
        assertNull(row.imageScheduleArtist.getDrawable());
    }

    @Test
    public void gridShowsTheEventsPictures() {
        open("evA");
        nav.findViewById(R.id.program_grid).performClick();
        // Polls until the grid fragment shows exactly two pictures, each with a loaded drawable.
        // The ternary keeps a missing fragment or view from being dereferenced.
        TestBackend.await(() -> {
            Fragment grid = nav.getSupportFragmentManager().findFragmentByTag("fragment-grid");
            ViewGroup pictures = grid == null || grid.getView() == null ? null : grid.getView().findViewById(R.id.grid_pictures);
            return pictures != null && pictures.getChildCount() == 2
                    && ((ImageView) pictures.getChildAt(0)).getDrawable() != null
                    && ((ImageView) pictures.getChildAt(1)).getDrawable() != null;
        });
    }

    @Test
    public void nowListsOnlyTheSetsPlayingNow() {
        // The data for evA must hold one set whose time span contains the current moment, so the
        // placeholder is hidden. Event evB below has none, so the placeholder shows.
        assertNow("evA", 1, View.GONE);
    }

    @Test
    public void nowShowsThePlaceholderWhenNothingPlays() {
        assertNow("evB", 0, View.VISIBLE);
    }

    private void assertNow(String eventId, int rows, int placeholder) {
        open(eventId);
        nav.findViewById(R.id.program_now).performClick();
        // The now list lives in a popup window, found through the application's shadow rather than
        // the activity's views.
        View popup = shadowOf(context).getLatestPopupWindow().getContentView();
        RecyclerView list = popup.findViewById(R.id.now_recycler_view);
        // After the calls finish, idling the main looper delivers their callbacks, so the adapter
        // is filled before it is counted.
        TestBackend.await(this::noCallsRunning);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, list.getAdapter().getItemCount());
        assertEquals(placeholder, popup.findViewById(R.id.now_placeholder_text).getVisibility());
    }
}
