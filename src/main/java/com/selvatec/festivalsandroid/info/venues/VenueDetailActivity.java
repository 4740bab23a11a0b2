/*
 * Lists the venues of one event, each row with its own map. onCreate styles the toolbar from the
 * intent's LayoutColor, builds the adapter with this activity as both row-tap and button listener,
 * and starts a load keyed by the "event-id" extra. setContent fetches venue groups, keeps the
 * venues of the group whose event matches, and after a successful first load asks again with the
 * refresh call. A row tap opens the venue's coordinates in a maps app, and a tap on a row's
 * special button opens the URL stored in that button's tag.
 */
package com.selvatec.festivalsandroid.info.venues;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.bnn.hipnosis.R;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.NewVenue;
import com.selvatec.festivalsandroid.models.Venue;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.WebService;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class VenueDetailActivity extends AppCompatActivity implements View.OnClickListener, OnVenueListFragmentInteractionListener {

    private String eventID;
    private VenueRecyclerViewAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_venue_detail);


        // Pull-to-refresh always goes through the refresh call, never the first-load one.
        mRefreshLayout = findViewById(R.id.swipe_container_venue);
        mRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        setContent(true);
                    }
                }
        );

        LayoutColor layout = (LayoutColor) getIntent().getSerializableExtra("layout");

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(ToolbarUtil.setToolBar(
                toolbar,
                layout.bottomBar.toColor(),
                layout.over.toColor(),
                this,
                getString(R.string.title_activity_venue)
        ));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        setUpButton();

        RecyclerView list = findViewById(R.id.venueList);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as click listener for the special button, as row-tap listener and
        // as context, and the layout carries the same colours the toolbar uses.
        mAdapter = new VenueRecyclerViewAdapter(this, this, this, layout);
        list.setAdapter(mAdapter);

        // Initialise the MapsInitializer
        MapsInitializer.initialize(this);

        // The id is read before setContent below, which puts it into the request and compares it
        // with each group's event.
        eventID = getIntent().getStringExtra("event-id");
        setContent(false);
    }

    private void setContent(final boolean refresh) {
        Call<List<NewVenue>> call;
        if(refresh){
            // Only the refresh path shows the spinner, so the first load runs silently.
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(this).cached.venueListRefresh(eventID);
        } else {
            call = WebService.with(this).cached.venueList(eventID);
        }
        call.enqueue(new retrofit2.Callback<List<NewVenue>>() {
            @Override
            public void onResponse(Call<List<NewVenue>> call, Response<List<NewVenue>> response) {
                // The spinner is cleared on success, on an error response and in onFailure alike.
                mRefreshLayout.setRefreshing(false);
                if(!response.isSuccessful()){
                    Log.e("VenueDetailActivity", response.message());
                    return;
                }
                // An empty body keeps whatever list is already showing, and the follow-up refresh
                // below still runs.
                if (response.body().isEmpty()) {
                    // No venue found for event
                } else {
                    for (NewVenue modelVenue : response.body()) {
                        // Groups for other events are skipped. If several groups match, each
                        // non-null venue list replaces the one before, so the last match is shown,
                        // and a matching group with null venues leaves the list unchanged.
                        if (modelVenue.getEvent().equals(eventID)) {
                            if (modelVenue.getVenues() != null)
                                mAdapter.replaceData(modelVenue.getVenues());
                        }
                    }
                }
                // Only the first load chains a refresh, and that refresh passes true, so the chain
                // stops there.
                if(!refresh){
                    setContent(true);
                }
            }

            @Override
            public void onFailure(Call<List<NewVenue>> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setUpButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onVenueListFragmentInteraction(Venue item) {
        LatLng coord = item.getLocation();
        // A venue without a location makes the tap do nothing.
        if (coord == null) return;
        // Locale.ENGLISH keeps the decimal point a dot whatever the device locale, and %f prints
        // six decimals, e.g. 40.4168 and -3.7038 give "geo:40.416800,-3.703800".
        String geoUri = String.format(Locale.ENGLISH, "geo:%f,%f", coord.latitude, coord.longitude);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geoUri));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app shows places.
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id != android.R.id.home){
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        // The adapter stores the special's external URL as the tag and sets it to null for venues
        // without one, so a null tag means the button has no link.
        String venueUberUrl = (String) view.getTag();
        if (venueUberUrl == null) {
            return;
        }
        final Intent uberIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(venueUberUrl));
        try {
            startActivity(uberIntent);
        } catch (ActivityNotFoundException e) {
            // No installed app opens this link.
        }
    }
}
