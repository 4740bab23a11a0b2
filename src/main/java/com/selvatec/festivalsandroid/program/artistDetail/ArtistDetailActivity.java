/*
 * Shows one artist with its picture, its social links and a refreshable list of its sessions.
 * onCreate reads the extras (an Artist or a Schedule, and an Event or a bare event id), builds the
 * toolbar and header, then calls setContent. setContent loads the cached sessions first and then
 * the refreshed ones. Each successful answer goes to updateSessions, which rebuilds the rows and
 * their share-button fragments. The rows and OnSharePressed share mSchedules, indexed by each
 * session's position, and the favourite switches pass mEvent and mEventId on to
 * ScheduleFavoriteUtil.
 */
package com.selvatec.festivalsandroid.program.artistDetail;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.databinding.ActivityArtistDetailBinding;
import com.selvatec.festivalsandroid.databinding.FragmentArtistScheduleBinding;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.models.ShareFacebook;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.program.OnScheduleFavoriteInteractionListener;
import com.selvatec.festivalsandroid.shareButton.ShareButtonFragment;
import com.selvatec.festivalsandroid.socialNetworks.SocialNetworksBarFragment;
import com.selvatec.festivalsandroid.utils.AppPreferences;
import com.selvatec.festivalsandroid.utils.ScheduleFavoriteUtil;
import com.selvatec.festivalsandroid.utils.TAGS;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One artist: picture, skills, country, description, social links and its sessions. Each session
 * row has the favourite switch (the same favourite path as NavigationDrawActivity's), a button
 * that opens the event map on the session's stage, and a share button. Opened with an Artist and
 * its Event from the program, or with a Schedule and the event id from a reminder notification.
 */
public class ArtistDetailActivity extends AppCompatActivity implements OnScheduleFavoriteInteractionListener,
        ShareButtonFragment.OnShareButtonFragmentInteractionListener {

    private ActivityArtistDetailBinding mBinding;
    private Artist mArtist;
    private Event mEvent;
    /**
     * Set in both launch paths and used for every request; mEvent stays null when the screen was
     * opened from a notification.
     */
    private String mEventId;
    private LayoutColor mLayout;
    /**
     * Null until the first successful answer; replaced on each one, so a share tag always indexes
     * the list currently shown.
     */
    private List<Schedule> mSchedules;

    /**
     * The extras NavigationDrawActivity puts when it opens an artist.
     */
    public static Intent newIntent(Context context, Artist artist, Event event, LayoutColor layout) {
        // These keys must match the ones onCreate reads: "item", "extra-mLayout" and "event".
        Intent intent = new Intent(context, ArtistDetailActivity.class);
        intent.putExtra("item", artist);
        intent.putExtra("extra-mLayout", layout);
        intent.putExtra("event", event);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_artist_detail);

        // "item" is an Artist from the program and a Schedule from NotificationUtil, which sends
        // the event id instead of the event.
        Serializable item = getIntent().getSerializableExtra("item");
        mArtist = item instanceof Schedule ? ((Schedule) item).artist : (Artist) item;
        mEvent = (Event) getIntent().getSerializableExtra("event");
        // From the program the id comes from the Event itself; from a notification only the
        // "event_id" string extra is there.
        mEventId = mEvent != null ? mEvent._id : getIntent().getStringExtra("event_id");
        mLayout = (LayoutColor) getIntent().getSerializableExtra("extra-mLayout");

        setSupportActionBar(ToolbarUtil.setToolBar(
                findViewById(R.id.toolbar),
                mLayout.bottomBar.toColor(),
                mLayout.over.toColor(),
                this,
                mArtist.name
        ));
        // The action bar's own title is hidden because the artist name is handed to ToolbarUtil
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mBinding.setArtist(mArtist);
        // Without a main image nothing is loaded and the view keeps whatever the layout gives it.
        if (mArtist.mainImg != null) {
            Picasso.get().load(UrlDensityUtil.withDensity(mArtist.mainImg.url, this)).into(mBinding.artistImage);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.socialNetworkContainer, SocialNetworksBarFragment.newInstance(
                        mArtist.socialNetworks, LinearLayout.SHOW_DIVIDER_MIDDLE, mLayout))
                .commit();

        // A pull always asks for the refreshed list; only the first load goes through the cache.
        mBinding.swipeContainerSchedule.setOnRefreshListener(() -> setContent(true));
        setContent(false);
    }

    /**
     * The cached sessions first; once they have come, the refreshed ones, as in the sponsor list.
     */
    private void setContent(final boolean refresh) {
        Call<List<Schedule>> call;
        if (refresh) {
            // The spinner shows only for refreshes, so the cached load at start runs without it.
            mBinding.swipeContainerSchedule.setRefreshing(true);
            call = WebService.with(this).cached.getArtistScheduleRefresh(mEventId, mArtist._id);
        } else {
            call = WebService.with(this).cached.getArtistSchedule(mEventId, mArtist._id);
        }
        call.enqueue(new retrofit2.Callback<List<Schedule>>() {
            @Override
            public void onResponse(Call<List<Schedule>> call, Response<List<Schedule>> response) {
                // Cleared on every answer, successful or not, and again on failure, so the spinner
                // never stays on.
                mBinding.swipeContainerSchedule.setRefreshing(false);
                // A failed answer leaves the rows already shown and skips the chained refresh.
                if (!response.isSuccessful()) {
                    Log.e("ArtistDetailActivity", response.message());
                    return;
                }
                updateSessions(response.body());
                // Chains exactly once: setContent(false) succeeds, then setContent(true) runs, and
                // its success stops here because refresh is true.
                if (!refresh) setContent(true);
            }

            @Override
            public void onFailure(Call<List<Schedule>> call, Throwable t) {
                mBinding.swipeContainerSchedule.setRefreshing(false);
                // Earlier rows stay in place; only the toast tells of the error.
                Toast.makeText(ArtistDetailActivity.this, R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * One fragment_artist_schedule row per session, each with a share button of its own.
     */
    private void updateSessions(List<Schedule> schedules) {
        mSchedules = schedules;
        LinearLayout sessions = new LinearLayout(this);
        sessions.setOrientation(LinearLayout.VERTICAL);
        // Old rows go and a fresh vertical LinearLayout takes their place, so nothing accumulates
        // across updates.
        mBinding.sessionContainer.removeAllViews();
        mBinding.sessionContainer.addView(sessions);

        // The share buttons of the rows this update replaces go with them.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Only ShareButtonFragments are removed, so the social-network bar added in onCreate
            // survives each rebuild.
            if (fragment instanceof ShareButtonFragment) transaction.remove(fragment);
        }

        // Read once per rebuild; when signed out, each switch keeps its layout default.
        boolean signedIn = UserSession.with(this).isSignedIn();
        for (int i = 0; i < schedules.size(); i++) {
            final Schedule schedule = schedules.get(i);
            // The share button hands its tag, the session's position, to OnSharePressed.
            schedule.position = i;
            final FragmentArtistScheduleBinding row = DataBindingUtil.inflate(
                    getLayoutInflater(), R.layout.fragment_artist_schedule, sessions, false);
            row.setSchedule(schedule);
            row.hour.setText(schedule.getShortOneLineDate());

            if (signedIn) {
                row.favoriteSwitch.setChecked(UserSession.with(this).hasScheduleFavorite(schedule));
            }
            row.favoriteSwitch.setOnClickListener(v -> {
                // Runs after the click has toggled the switch, so checked means the user just
                // turned the favourite on.
                if (row.favoriteSwitch.isChecked()) {
                    onFavoriteButtonSet(schedule);
                } else {
                    onFavoriteButtonUnset(schedule);
                }
            });

            row.locationImageButton.setOnClickListener(v -> {
                Intent intent = new Intent(this, NavigationDrawActivity.class);
                // Opens the drawer screen on its map section, focused on this session's stage.
                intent.putExtra("selection", R.id.menu_map);
                // For stages the map takes the stage title as the item id.
                intent.putExtra("item-id", schedule.stage);
                intent.putExtra("feature", TAGS.Feature.STAGE);
                startActivity(intent);
            });

            // Every row's share container has the same id, so each gets one of its own.
            row.artistScheduleShareFragment.setId(View.generateViewId());
            sessions.addView(row.getRoot());
            // The i given here is the same value as schedule.position, the index OnSharePressed
            // reads back from mSchedules.
            transaction.add(row.artistScheduleShareFragment.getId(),
                    ShareButtonFragment.newInstance(true, i, mLayout));
        }
        // The answer can arrive after the activity saved its state, and a plain commit would throw
        // there.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void OnSharePressed(int tag) {
        // The tag is the row's index, so it must point into the list that built the rows.
        ShareFacebook share = mSchedules.get(tag).shareFacebook;
        AppPreferences prefs = AppPreferences.with(this);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, prefs.getString("key-event-name", ""));
        // Example: message "Live now", url "u" and event url "e" give "Live now u\ne"; missing
        // preferences add an empty string.
        intent.putExtra(Intent.EXTRA_TEXT,
                share.message + " " + share.url + "\n" + prefs.getString("key-event-url", ""));
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    @Override
    public void onFavoriteButtonSet(Schedule schedule) {
        // mEvent may be null here; the util still stores the favourite under mEventId and puts the
        // null event into the reminder's intent.
        ScheduleFavoriteUtil.setFavorite(this, schedule, mEvent, mEventId, mLayout);
    }

    @Override
    public void onFavoriteButtonUnset(Schedule schedule) {
        ScheduleFavoriteUtil.unsetFavorite(this, schedule, mEvent, mEventId, mLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as Back, returning to whichever screen opened this one, program or notification.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
