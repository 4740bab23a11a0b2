/*
 * Shows the sponsors of one event as a list of logos. onCreate reads the event id and toolbar
 * colours from the launching intent, builds the toolbar and list, and starts a load. setContent
 * first asks the WebService for the sponsor list without refresh and, when that succeeds, asks
 * again with the refresh call, so a good start fills the list twice. Each successful response is
 * flattened from its containers into one sponsor list and handed to the adapter whole. A tap on a
 * row comes back through the listener interface and opens that sponsor's link.
 */
package com.selvatec.festivalsandroid.info.sponsor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.bnn.hipnosis.R;
import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Sponsor;
import com.selvatec.festivalsandroid.models.SponsorContainer;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.WebService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SponsorListActivity extends AppCompatActivity implements OnSponsorListActivityInteractionListener {
    private String mEventId;
    private SponsorListAdapter mAdapter;
    private EventInfo mEventInfo;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_list);
        // The key "event_id" must match the one the launching intent uses, since this id goes into
        // every sponsor request.
        mEventId = getIntent().getStringExtra("event_id");
        mEventInfo = (EventInfo) getIntent().getSerializableExtra("info");

        mRefreshLayout = findViewById(R.id.swipe_container_sponsors);
        mRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        setContent(true);
                    }
                }
        );

        // The bottomBar and over colours of this LayoutColor style the toolbar that ToolbarUtil
        // builds below.
        LayoutColor layout = (LayoutColor) getIntent().getSerializableExtra("layout");

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(ToolbarUtil.setToolBar(
                toolbar,
                layout.bottomBar.toColor(),
                layout.over.toColor(),
                this,
                getString(R.string.title_sponsors)
        ));
        ActionBar actionBar = getSupportActionBar();
        // The action bar's own title is turned off; the title string is handed to ToolbarUtil
        // instead.
        actionBar.setDisplayShowTitleEnabled(false);

        setUpButton();
        // The request is only queued here and its response is handled after enqueue returns, by
        // which point mAdapter below has been created.
        setContent(false);

        RecyclerView list = findViewById(R.id.sponsors_recycler);
        list.setBackgroundColor(ContextCompat.getColor(this, R.color.sponsor_list_background));
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SponsorListAdapter(this, this);
        list.setAdapter(mAdapter);
    }

    private void setContent(final boolean refresh){
        Call<List<SponsorContainer>> call;
        // Only the refresh path shows the spinner, so the first load runs without it.
        if(refresh){
            mRefreshLayout.setRefreshing(true);
            call = WebService.with(this).cached.sponsorListRefresh(mEventId);
        } else {
            call = WebService.with(this).cached.sponsorList(mEventId);
        }
        call.enqueue(new retrofit2.Callback<List<SponsorContainer>>() {
            @Override
            public void onResponse(Call<List<SponsorContainer>> call, Response<List<SponsorContainer>> response) {
                // The spinner is stopped on success, on an error response and in onFailure below,
                // so a pull-to-refresh does not stay spinning.
                mRefreshLayout.setRefreshing(false);
                // An unsuccessful response leaves the current list as it is and, on the first
                // load, also skips the follow-up refresh.
                if(!response.isSuccessful()){
                    Log.e("LineUpFragment", response.message());
                    return;
                }
                updateSponsorList(response.body());
                // After the first load succeeds a refresh request follows, and that refresh passes
                // true so it does not chain again, e.g. start, then sponsorList shows the list,
                // then sponsorListRefresh replaces it.
                if(!refresh) setContent(true);
            }

            @Override
            public void onFailure(Call<List<SponsorContainer>> call, Throwable t) {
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

    /**
     * Keeps container order and each container's sponsor order, so containers [A, B] holding [s1,
     * s2] and [s3] become [s1, s2, s3]. An empty response list empties the adapter.
     */
    private void updateSponsorList(List<SponsorContainer> sponsorContainerList) {
        List<Sponsor> list = new ArrayList<>();
        for (SponsorContainer container : sponsorContainerList) {
            Collections.addAll(list, container.sponsors);
        }
        mAdapter.replaceData(list);
    }


    @Override
    public void onSponsorListActivityInteraction(Sponsor sponsor) {
        String link = sponsor.link;

        // A null or empty link, or one that no installed app opens, makes the tap do nothing.
        if (link != null && !link.isEmpty()) {
            final Intent goToSite = new Intent(Intent.ACTION_VIEW);
            goToSite.setData(Uri.parse(link));
            try {
                startActivity(goToSite);
            } catch (ActivityNotFoundException e) {
                // No installed app opens this link.
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Facebook SDK app-activation event is logged on every resume, not only on the first
        // start.
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home (up) button enabled in setUpButton is handled here, and it behaves like
        // back.
        if(id != android.R.id.home){
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
