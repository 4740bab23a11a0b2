/*
 * Runs the festival main screen: one fragment container switched by a bottom navigation bar, an
 * optional side drawer, and a toolbar recoloured from the selected event's server layout. onCreate
 * reads the event id from preferences and sends the user to the event list when it is empty;
 * otherwise setContent loads the event twice, cached first and then refreshed. Each response
 * stores mEvent and mLayout and reapplies colours, and the first one also builds the toolbar,
 * drawer and bottom navigation. Fragments report clicks through the listener interfaces, and the
 * handlers open detail screens, passing mLayout and mEvent so the next screen shows the same event
 * and colours. Handlers that read mEvent or mLayout assume the first event response has already
 * arrived.
 */
package com.selvatec.festivalsandroid.navigationDraw;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bnn.hipnosis.R;
import com.facebook.appevents.AppEventsLogger;
import com.selvatec.festivalsandroid.benefits.BenefitActivity;
import com.selvatec.festivalsandroid.benefits.BenefitDetailActivity;
import com.selvatec.festivalsandroid.benefits.BenefitFragment;
import com.selvatec.festivalsandroid.benefits.OnBenefitListFragmentInteractionListener;
import com.selvatec.festivalsandroid.database.Favorite;
import com.selvatec.festivalsandroid.events.EventListActivity;
import com.selvatec.festivalsandroid.info.IncrustedWebViewActivity;
import com.selvatec.festivalsandroid.info.InfoFragment;
import com.selvatec.festivalsandroid.info.cashless.CashlessListActivity;
import com.selvatec.festivalsandroid.info.commodities.CommodityDetailActivity;
import com.selvatec.festivalsandroid.info.commodities.CommodityListActivity;
import com.selvatec.festivalsandroid.info.event.EventDetailActivity;
import com.selvatec.festivalsandroid.info.faq.FAQActivity;
import com.selvatec.festivalsandroid.info.sponsor.SponsorListActivity;
import com.selvatec.festivalsandroid.info.venues.VenueDetailActivity;
import com.selvatec.festivalsandroid.login.Login;
import com.selvatec.festivalsandroid.login.LoginActivity;
import com.selvatec.festivalsandroid.map.DynamicMapFragment;
import com.selvatec.festivalsandroid.map.ScrollableMapFragment;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Benefit;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.News;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.models.User;
import com.selvatec.festivalsandroid.news.NewsDetailActivity;
import com.selvatec.festivalsandroid.news.NewsFragment;
import com.selvatec.festivalsandroid.news.OnNewsListFragmentInteractionListener;
import com.selvatec.festivalsandroid.profile.LoginFragment;
import com.selvatec.festivalsandroid.profile.OnFavoriteListFragmentInteractionListener;
import com.selvatec.festivalsandroid.profile.OnProfileMenuInteractionListener;
import com.selvatec.festivalsandroid.profile.ProfileActivity;
import com.selvatec.festivalsandroid.profile.ProfileFragment;
import com.selvatec.festivalsandroid.program.OnScheduleFavoriteInteractionListener;
import com.selvatec.festivalsandroid.program.ProgramFragment;
import com.selvatec.festivalsandroid.program.artistDetail.ArtistDetailActivity;
import com.selvatec.festivalsandroid.program.grid.GridFragment;
import com.selvatec.festivalsandroid.program.lineup.LineupFragment;
import com.selvatec.festivalsandroid.program.schedule.OnScheduleListFragmentInteractionListener;
import com.selvatec.festivalsandroid.program.schedule.ScheduleFragment;
import com.selvatec.festivalsandroid.settings.SettingsActivity;
import com.selvatec.festivalsandroid.utils.AppPreferences;
import com.selvatec.festivalsandroid.utils.CalendarUtil;
import com.selvatec.festivalsandroid.utils.DateUtil;
import com.selvatec.festivalsandroid.utils.FacebookUtil;
import com.selvatec.festivalsandroid.utils.MenuItemIconLoader;
import com.selvatec.festivalsandroid.utils.ScheduleFavoriteUtil;
import com.selvatec.festivalsandroid.utils.ServicePicasso;
import com.selvatec.festivalsandroid.utils.TAGS;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;
import com.selvatec.festivalsandroid.whatIsPlus.WhatIsPlusActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the callback interfaces of the hosted fragments, so every list, profile, program and
 * info click is decided here. Most handlers put the current mLayout and mEvent into the extras,
 * but the key names differ per target screen ("layout", "extra-mLayout", "event-id", "event_id"),
 * and each must match what that screen reads.
 */
public class NavigationDrawActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        ActivityCompat.OnRequestPermissionsResultCallback,
        OnBenefitListFragmentInteractionListener, InfoFragment.OnInfoFragmentInteractionListener,
        OnNewsListFragmentInteractionListener, LoginFragment.OnProfileFragmentInteractionListener,
        OnFavoriteListFragmentInteractionListener, OnProfileMenuInteractionListener,
        OnScheduleFavoriteInteractionListener, ProgramFragment.OnNowClickListener,
        ProgramFragment.OnProgramSelectionListener, OnScheduleListFragmentInteractionListener {

    /**
     * Holds this activity. The commodity callback uses it to reach UserFavoritesHelper, and the
     * failure toast in updateNow uses it as well.
     */
    private Context context;
    /**
     * Set by the first back press outside the drawer and cleared by a delayed runnable two seconds
     * later; a second press while it is true finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;

    private AppPreferences mPrefs;

    private DrawerLayout mDrawer;
    private BottomNavigationView bottomNavigationView;
    private NavigationView navigationView;
    /**
     * Resource id of the bottom item now shown, or -1 before any selection. The bottom listener
     * returns early when the same id is chosen again, so reselecting a tab does not replace its
     * fragment.
     */
    private int itemSelected = -1;
    /**
     * Last full schedule list received by updateNow, before the filtering for the "now" popup.
     */
    private List<Schedule> mSchedules;
    /**
     * Schedule last passed to ScheduleFavoriteUtil when that call returned true. The calendar
     * permission result (request code 1) reads it to add or delete the calendar entry.
     */
    private Schedule schedule;
    /**
     * Static, but overwritten from the "key-hamburger-menu" preference on every onCreate.
     * enableHamburgerMenu reads it to choose between a locked drawer and a working one.
     */
    private static boolean enableHamburger;
    /**
     * Static analytics logger, replaced on each onCreate and used by the handlers that log views
     * and detail openings.
     */
    private static AppEventsLogger logger;
    private Toolbar toolbar;

    /**
     * Colour set taken from the loaded event; it stays null until the first event response. Colour
     * code and most outgoing intents read it.
     */
    private LayoutColor mLayout;
    /**
     * Bottom item id from the "selection" extra; -1 makes initBottomNavigation fall back to the
     * program tab.
     */
    private int mSelectedMenu;
    /**
     * Event id from preferences; an empty value sends the user to the event list. It is used for
     * every web request and analytics bundle.
     */
    private String mEventId;

    private MenuItemIconLoader mLoader;
    /**
     * Guards initBottomNavigation. setContent gets two responses (cached and refreshed), and
     * without this flag the listener and the initial selection would run twice.
     */
    private boolean isFirstTime = true;
    /**
     * From the "key-plus" preference; chooses the bottom menu resource and whether item 2 gets the
     * event's info icon.
     */
    private boolean mIsPlus;
    /**
     * mItemId, mCategory and mFeature come from the launch intent and are passed on only to
     * DynamicMapFragment when the map tab is first built.
     */
    private String mItemId;
    private String mCategory;
    private TextView mTextViewTitle;
    /**
     * Loaded event, null until the first response. Later responses replace it with the refreshed
     * one.
     */
    private Event mEvent;
    private TAGS.Feature mFeature;

    static {
        // Runs once when the class loads, before any instance inflates views, so vector drawables
        // referenced from resources can be used through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Reads the launch extras and preferences, binds the views, inflates the bottom menu, and then
     * either redirects or starts the event and commodity loads. The menu must be inflated here,
     * because initBottomNavigation later picks items by index and selects them by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_draw);

        context = this;
        mPrefs = AppPreferences.with(this);
        mSelectedMenu = getIntent().getIntExtra("selection", -1);
        mItemId = getIntent().getStringExtra("item-id");
        mCategory = getIntent().getStringExtra("category");
        mFeature = (TAGS.Feature) getIntent().getSerializableExtra("feature");

        toolbar = findViewById(R.id.toolbar);
        mTextViewTitle = toolbar.findViewById(R.id.toolbar_title);
        mDrawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        logger = AppEventsLogger.newLogger(this);
        bottomNavigationView = findViewById(R.id.bottom_navigation);

        // Example: key-plus true inflates bottom_navigation_plus; false or a missing key inflates
        // bottom_navigation_main.
        mIsPlus = mPrefs.getBoolean("key-plus", false);
        int menuId = mIsPlus ? R.menu.bottom_navigation_plus : R.menu.bottom_navigation_main;
        bottomNavigationView.inflateMenu(menuId);

        // The default is an empty string, so a fresh install with no event chosen takes the
        // redirect below.
        mEventId = mPrefs.getString("key-event-id", "");
        enableHamburger = mPrefs.getBoolean("key-hamburger-menu", false);

        // An empty id starts the event list and finishes this activity. The return stops setup, so
        // no event request is sent with an empty id.
        if (mEventId != null && mEventId.isEmpty()) {
            Intent eventIntent = new Intent(this, EventListActivity.class);
            startActivity(eventIntent);
            finish();
            return;
        }

        configureChat();

        // Starts the cached event request. The null callback means no fragment is waiting for the
        // colours; the toolbar, drawer and bottom bar are built when the response arrives.
        setContent(false, getString(R.string.title_activity_navigation_draw), null);
        // Fetches commodities only if the helper's commodity map is still empty, so coming back to
        // this screen does not repeat the request.
        setCommodityContent(false);

        // Ask for geolocalization
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 marks the location request; onRequestPermissionsResult accepts it and
            // does nothing further.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * An open drawer is closed first; otherwise two presses within two seconds exit.
     * super.onBackPressed is not called, so the back key never pops the fragment back stack built
     * by the tab switches.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Example: a press at 0 s shows the toast and sets the flag; a press at 1.5 s
            // finishes; a press at 2.5 s, after the runnable cleared the flag, shows the toast
            // again.
            if (doubleBackToExitPressedOnce) {
                finish();
                return;
            }
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, R.string.backpress_again, Toast.LENGTH_SHORT).show();
            // The Handler is created on the main thread, so the reset runs on the main looper and
            // never races with onBackPressed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }


    /**
     * Handles drawer items. Only whatsplus, events and services build an intent, and only those
     * get the layout extra. The drawer is closed before the new screen starts.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Intent intent = null;

        // The "plus" and benefits entries log an analytics event before opening; the event list
        // does not.
        if (id == R.id.whatsplus) {
            logger.logEvent("plus_info_view");
            intent = new Intent(this, WhatIsPlusActivity.class);
        } else if (id == R.id.events) {
            intent = new Intent(this, EventListActivity.class);
        } else if (id == R.id.services) {
            logger.logEvent("benefits_view");
            intent = new Intent(this, BenefitActivity.class);
            intent.putExtra("event-id", mEventId);
        }

        if (intent != null) {
            intent.putExtra("layout", mLayout);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        startActivity(intent);

        // Choosing another event finishes this activity, so it does not stay behind the event list
        // with the old event's data.
        if (id == R.id.events) {
            finish();
        }


        // Returning false tells NavigationView not to mark the clicked item as selected, so no
        // drawer item stays highlighted.
        return false;
    }


    // listener for schedule fragment
    @Override
    public void onScheduleListFragmentInteraction(Schedule item) {
        // A null schedule is ignored. Otherwise only its artist is passed, under "item", together
        // with the layout under the key that ArtistDetailActivity uses.
        if (null == item) {
            return;
        }
        Intent intent = new Intent(this, ArtistDetailActivity.class);
        intent.putExtra("item", item.artist);
        intent.putExtra("extra-mLayout", mLayout);
        intent.putExtra("event", mEvent);
        startActivity(intent);
    }

    // listener for favorite list
    @Override
    public void onFavoriteListFragmentInteraction(Favorite favorite) {
        // Picks the detail screen by favourite type. Type 1 looks up a commodity by the
        // favourite's schedule id; every other type looks up an artist by its artist id. Both
        // lookups go through UserFavoritesHelper.
        if (null == favorite) {
            return;
        }

        Intent intent = null;
        // type 1 is a commodity favorite, anything else is an artist
        if (favorite.getTypeId() != 1) {
            Artist artist = UserFavoritesHelper.with(this).getArtist(favorite.getArtistId());
            intent = new Intent(this, ArtistDetailActivity.class);
            intent.putExtra("item", artist);
            intent.putExtra("extra-mLayout", mLayout);
            intent.putExtra("event", mEvent);
        } else {
            Commodity commodity = UserFavoritesHelper.with(this).getCommodity(favorite.getScheduleId());
            intent = new Intent(this, CommodityDetailActivity.class);
            intent.putExtra("commodity", commodity);
            intent.putExtra("layout", mLayout);
            intent.putExtra("event", mEvent);
        }

        if (intent != null) startActivity(intent);
    }

    // listener for profile menu fragment
    @Override
    public void onProfileMenuInteraction(int id) {
        // id 1 logs out: Login.logout supplies the intent, the clear-task flags remove every
        // earlier screen, and finish closes this one. id 2 opens the event list without finishing.
        // Any other id is ignored.
        if (id == 1) {
            Intent intent = Login.logout(this);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (id == 2) {
            Intent eventIntent = new Intent(this, EventListActivity.class);
            startActivity(eventIntent);
        }
    }

    // listener for schedule favorite fragment
    @Override
    public void onFavoriteButtonSet(Schedule schedule) {
        // The calendar permission callback works on the set last handed to the calendar.
        if (ScheduleFavoriteUtil.setFavorite(this, schedule, mEvent, mEventId, mLayout)) {
            // Example: a true result stores the schedule; if the user then grants calendar access,
            // the permission handler adds the event because the schedule is now a favourite.
            this.schedule = schedule;
        }
    }

    // listener for schedule favorite fragment
    @Override
    public void onFavoriteButtonUnset(Schedule schedule) {
        // Stored on a successful unset as well. When the calendar result arrives, hasFavorite is
        // false for this schedule, so its calendar entry is deleted by id.
        if (ScheduleFavoriteUtil.unsetFavorite(this, schedule, mEvent, mEventId, mLayout)) {
            this.schedule = schedule;
        }
    }

    // listener for news fragment
    @Override
    public void onNewsListFragmentInteraction(News item) {
        if (null == item) {
            return;
        }

        // Analytics parameters: the "news_detail" event carries the event id and the news id.
        Bundle krux = new Bundle();
        krux.putString("event_id", mEventId);
        krux.putString("news", item._id);
        logger.logEvent("news_detail", krux);

        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("layout", mLayout);
        intent.putExtra("event", mEvent);
        startActivity(intent);
    }

    // listener for benefits list fragment
    @Override
    public void onListFragmentInteraction(Benefit item) {
        if (null == item) {
            return;
        }

        // Matches the exact title text, so only "Concierge" and "Mesas" can take the
        // overlay-permission path; every other title opens BenefitDetailActivity.
        switch (item.title) {
            case "Concierge":
            case "Mesas":

                // without concierge these benefits open like any other one
                if (mEvent.concierge) {
                    // Keeps the clicked benefit. On Android M and later without overlay
                    // permission, the system settings screen opens with request code 1234, which
                    // onActivityResult handles. If permission is already granted, nothing more
                    // happens here.
                    benefitClicked = item;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(this)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 1234);
                        }
                    }
                    // Ends the concierge path without opening the benefit detail. When
                    // mEvent.concierge is false, control falls through into default instead.
                    break;
                }
            default:
                Intent intent = new Intent(this, BenefitDetailActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("layout", mLayout);
                startActivity(intent);
                break;
        }
    }

    private Benefit benefitClicked;

    // listener for info fragment
    @Override
    public void onInfoFragmentInteraction(EventInfo item) {
        // Logs an analytics event named after the subschema before the switch, so "chat" and
        // unknown subschemas are logged too, even though they open nothing.
        Bundle krux = new Bundle();
        krux.putString("event_id", mEventId);
        logger.logEvent(item.subschema, krux);

        String subschema = item.subschema;
        Intent intent = null;
        // Lowercased first, so "FAQ" and "faq" both match. Example: "Venues" opens
        // VenueDetailActivity with the loaded event's id.
        switch (subschema.toLowerCase()) {
            case "event":
                intent = new Intent(this, EventDetailActivity.class);
                intent.putExtra("event", mEvent);
                break;
            case "benefits":
                intent = new Intent(this, BenefitActivity.class);
                intent.putExtra("event-id", mEventId);
                break;
            case "venues":
                intent = new Intent(this, VenueDetailActivity.class);
                intent.putExtra("event-id", mEvent._id);
                break;
            case "faq":
                intent = new Intent(this, FAQActivity.class);
                intent.putExtra("event-id", mEvent._id);
                intent.putExtra("info", item);
                intent.putExtra("event", mEvent);
                break;

            // Chat entries return without opening a screen.
            case "chat":
                return;
            case "commodities":
                intent = new Intent(this, CommodityListActivity.class);
                intent.putExtra("event", mEvent);
                intent.putExtra("info", item);
                break;
            case "cashless":
                intent = new Intent(this, CashlessListActivity.class);
                intent.putExtra("event", mEvent);
                intent.putExtra("info", item);
                break;
            case "sponsors":
                intent = new Intent(this, SponsorListActivity.class);
                intent.putExtra("event_id", mEvent._id);
                intent.putExtra("info", item);
                break;
            case "webcontent":
                intent = new Intent(this, IncrustedWebViewActivity.class);
                intent.putExtra("info", item);
                break;
            // Opens the link outside the app, then falls through into default, which returns, so
            // the layout extra and the start below are skipped for this case.
            case "apple playlist":
                openApplePlaylist(item.link);
            default:
                return;
        }
        if (intent == null) return;
        intent.putExtra("layout", mLayout);
        // Starts only if some activity resolves the intent, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports an app activation to Facebook app events on every resume.
        AppEventsLogger.activateApp(this.getApplication());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1234 comes back from the overlay-permission settings screen, and code 1
        // from LoginActivity started by startLoginFlowButtonPressed.
        switch (requestCode) {

            case 1234:
                // The overlay permission is checked again rather than trusting resultCode. A
                // granted permission calls launchChat; a denied one shows the connection error
                // toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this)) {
                        launchChat();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
                    }
                }
                // On RESULT_OK the event id is replaced with the "event_id" extra from the
                // returned intent.
                if (resultCode == RESULT_OK) {
                    mEventId = data.getStringExtra("event_id");
                }
                break;
            // After a successful login, the toolbar is shown again and the container switches to
            // the profile fragment. It uses the same "fragment-profile" tag as the bottom bar, so
            // a later tap on the profile tab reuses this instance.
            case 1:
                if (resultCode == RESULT_OK) {
                    disableTitleToolbar(false);

                    Fragment fragment = ProfileFragment.newInstance(mEvent._id, mLayout);
                    // commitAllowingStateLoss is used because onActivityResult can run before the
                    // activity's state is restored, when a plain commit would throw
                    // IllegalStateException.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_bottom_content, fragment, "fragment-profile")
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // calendar permission
            case 1:
                // An empty grantResults array, returned when the request is interrupted, counts as
                // denied, so nothing is written to the calendar.
                boolean calendarGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (calendarGranted) {
                    // Whether the stored schedule is still a favourite decides between adding the
                    // calendar event and deleting it by the schedule's id.
                    if (UserSession.with(this).hasFavorite(schedule)) {
                        CalendarUtil.addEvent(this, schedule);
                    } else {
                        CalendarUtil.deleteEvent(this, schedule._id);
                    }
                }
                break;
            // location permission needs no further handling here
            case 2:
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    // listener for program fragment
    @Override
    public void onProgramSelectionSet(int selection) {
        // Selection 0 shows the lineup, 1 the schedule, and any other value the grid. Each
        // fragment is reused by tag when the manager still holds it and created otherwise. Unlike
        // the bottom tabs, the back stack entry is named with the tag.
        String fragmentTag;
        Fragment fragment;

        if (selection == 0) {
            fragmentTag = "fragment-lineup";
            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = LineupFragment.newInstance(mLayout, mEvent);
            }
        } else if (selection == 1) {
            fragmentTag = "fragment-schedule";
            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = ScheduleFragment.newInstance(mEvent, mLayout);
            }
        } else {
            fragmentTag = "fragment-grid";
            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = GridFragment.newInstance(mEvent, mLayout);
            }
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_bottom_content, fragment, fragmentTag)
                .addToBackStack(fragmentTag)
                .commit();
    }

    @Override
    public void onNowClick(View anchor) {
        // Shows a popup below the anchor listing the schedules playing now. The list starts empty
        // and is filled when updateNow's request returns.
        LayoutInflater layoutInflater = getLayoutInflater();
        // A null root is passed, so the popup's root layout params are ignored and the window's
        // WRAP_CONTENT size applies.
        View popupView = layoutInflater.inflate(R.layout.popup, null);

        // create the popup window
        PopupWindow popupWindow;

        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(popupView, width, height);
        // Focusable with a background drawable, the popup closes on a touch outside it or on the
        // back key.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Places the popup at the anchor's left edge, just under it. Example: an anchor at screen
        // position (40, 300) with height 56 gives a popup at (40, 356).
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());


        final NowAdapter adapter = new NowAdapter(new ArrayList<Schedule>());
        RecyclerView recyclerView = popupView.findViewById(R.id.now_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Place holder text when there are no artists on now
        TextView placeholderText = popupView.findViewById(R.id.now_placeholder_text);
        // The placeholder stays visible unless the response contains at least one current
        // schedule.
        updateNow(adapter, placeholderText);
    }

    /**
     * The settings item, added by setSettingsButton, opens SettingsActivity; every other id goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent intent = new Intent(NavigationDrawActivity.this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a playlist link with ACTION_VIEW. A null link makes Uri.parse throw
     * NullPointerException, which the catch logs. The resolve check skips the start when no app
     * can handle the URI.
     */
    private void openApplePlaylist(final String link) {
        try {
            Uri url = Uri.parse(link);
            Intent app = new Intent(Intent.ACTION_VIEW, url);

            if (app.resolveActivity(getPackageManager()) != null) {
                startActivity(app);
            }
        } catch (RuntimeException e) {
            Log.e("Navigation", "Could not create an ACTION_VIEW intent from "+link);
        }
    }

    /**
     * Loads commodities for the current event only when the helper's commodity map is empty.
     * wasRefreshed chooses the refresh endpoint over the cached one. A successful body goes to
     * generateCommodityMap with false, and a failure is dropped without a message.
     */
    private void setCommodityContent(final boolean wasRefreshed) {
        if (UserFavoritesHelper.with(context).isCommodityMapEmpty()) {
            Call<List<Commodity>> commodityListCall;

            if (wasRefreshed) {
                commodityListCall = WebService.with(this).cached.commodityListRefresh(mEventId);
            } else {
                commodityListCall = WebService.with(this).cached.commodityList(mEventId);
            }

            commodityListCall.enqueue(new Callback<List<Commodity>>() {
                @Override
                public void onResponse(Call<List<Commodity>> call, Response<List<Commodity>> response) {
                    if (response.isSuccessful()) {
                        UserFavoritesHelper.with(context).generateCommodityMap(response.body(), false);
                    }
                }

                @Override
                public void onFailure(Call<List<Commodity>> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Loads the event in two stages. A call with false uses the cached endpoint; its response
     * saves share data, builds the toolbar and drawer, and calls this method again with true to
     * request the refreshed event. The refreshed response skips both steps, so exactly two
     * requests are made. Each response reapplies the colours and hands them to callback when one
     * is given.
     */
    public void setContent(final boolean wasRefreshed, final String title,
                           final ScheduleInterface callback) {
        Call<Event> eventCall;

        if (wasRefreshed) {
            eventCall = WebService.with(this).cached.getEventRefresh(mEventId);
        } else {
            eventCall = WebService.with(this).cached.getEvent(mEventId);
        }

        eventCall.enqueue(new Callback<Event>() {
            @Override
            public void onResponse(Call<Event> call, Response<Event> response) {
                // A failed HTTP status is only logged; the body is still read, and a null body
                // takes the redirect below.
                if (!response.isSuccessful()) {
                    Log.e("Navigation", response.message());
                }

                mEvent = response.body();
                // With no event in the body, the stored id is treated as invalid: the event list
                // opens and this activity finishes.
                if (mEvent == null) {
                    // go to event selection, because there is an invalid event id
                    Intent eventIntent = new Intent(NavigationDrawActivity.this.getApplicationContext(), EventListActivity.class);
                    startActivity(eventIntent);
                    finish();
                    return;
                }

                // mLayout is set before updateEventData and updateColors, because both read its
                // colours.
                mLayout = mEvent.layout;

                // save data before requesting the refreshed event
                if (!wasRefreshed) {
                    updateEventData();
                    setContent(true, title, callback);
                }

                updateColors(title, callback);

                // Only the first successful response builds the bottom navigation; the refreshed
                // response just recolours what already exists.
                if (isFirstTime) {
                    isFirstTime = false;
                    initBottomNavigation();
                }
            }

            @Override
            public void onFailure(Call<Event> call, Throwable t) {
                // A network failure shows a toast but does not redirect, so whatever screen was
                // built from an earlier response stays.
                if (t != null && t.getMessage() != null)
                    Log.e("Navigation", t.getMessage());

                Toast.makeText(NavigationDrawActivity.this.getApplicationContext(), R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
    }

    // here are set the color from server
    private void updateColors(String title, ScheduleInterface callback) {
        // Clears the root view's background before the server colours are applied.
        findViewById(R.id.drawer_layout).getRootView().setBackground(null);

        mTextViewTitle.setText(title);
        mTextViewTitle.setTextColor(ContextCompat.getColor(NavigationDrawActivity.this, R.color.view_title));

        // items color over the toolbar
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            // MULTIPLY tints the toolbar's navigation icon with the layout's icon colour.
            navigationIcon.setColorFilter(mLayout.colorIcon.toColor(), PorterDuff.Mode.MULTIPLY);
        }

        // bottom navigation color
        ColorStateList csl = ColorStateList.valueOf(ContextCompat.getColor(NavigationDrawActivity.this, R.color.menu_icons));

        // bottom navigation colors
        bottomNavigationView.setItemIconTintList(csl);
        bottomNavigationView.setItemTextColor(csl);
        bottomNavigationView.setBackgroundColor(mLayout.bottomBar.toColor());
        bottomNavigationView.setDrawingCacheBackgroundColor(mLayout.bottomBar.toColor());
        bottomNavigationView.setItemBackgroundResource(R.drawable.transparent);

        // The callback gets the layout and event only after the bar and toolbar are recoloured.
        if (callback != null) {
            callback.setLayoutColorAndUpdate(mLayout, mEvent);
        }
    }


    /**
     * id is the item's position in the menu, not its resource id. A null or empty URL leaves the
     * menu's own icon. Each call replaces the loader held in mLoader.
     */
    private void setIconBottomBar(int id, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }

        MenuItem item = bottomNavigationView.getMenu().getItem(id);
        mLoader = new MenuItemIconLoader(item, this);

        mLoader.load(this, new ServicePicasso(null, url));
    }

    /**
     * Saves the event's Facebook share message and URL to preferences, then installs the toolbar
     * built by ToolbarUtil with the bottomBar and over colours as the support action bar. The
     * action bar has to exist before enableHamburgerMenu reads it.
     */
    private void updateEventData() {
        if (mEvent != null) {
            AppPreferences.with(this).putString("key-event-name", mEvent.shareFacebook.message);
            AppPreferences.with(this).putString("key-event-url", mEvent.shareFacebook.url);
        }

        setSupportActionBar(ToolbarUtil.setToolBar(toolbar, mLayout.bottomBar.toColor(),
                mLayout.over.toColor(), this, getString(R.string.title_activity_navigation_draw)));
        enableHamburgerMenu();
    }

    /**
     * When the drawer is disabled, the up button is hidden, the drawer's views are removed and the
     * drawer is locked closed. The return skips every step that would need the header view.
     */
    private void enableHamburgerMenu() {
        if (!enableHamburger) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            navigationView.removeAllViews();
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            return;
        }

        // The toggle is registered as a drawer listener and synced, so the toolbar icon follows
        // the drawer's open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawer.addDrawerListener(toggle);
        toggle.syncState();

        // A null tint list keeps the drawer items' own icon colours.
        navigationView.setItemIconTintList(null);
        navigationView.setBackgroundColor(ContextCompat.getColor(NavigationDrawActivity.this, R.color.pale_grey));

        navigationView.setNavigationItemSelectedListener(this);

        View headerView = navigationView.getHeaderView(0);

        ImageView imgAvatar = headerView.findViewById(R.id.navigation_draw_photo);

        FacebookUtil.setFbPhoto(imgAvatar, this);

        headerView.setBackgroundColor(ContextCompat.getColor(NavigationDrawActivity.this, R.color.greyish_brown));
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // A logged-in user opens the profile. Otherwise the login screen opens and this
                // activity finishes.
                if (Login.isLoggedIn(context)) {
                    Intent intent = new Intent(context, ProfileActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });


        TextView nameTextView = (TextView) navigationView.getHeaderView(0).findViewById(R.id.navigation_view_name);
        User user = UserSession.with(this).currentUser();
        // Shows the session user's name, or a prompt to sign in when there is no user or no name.
        if (user != null && user.getName() != null) {
            nameTextView.setText(user.getName());
        } else {
            nameTextView.setText(R.string.drawer_start_session);
        }

        // icon change -> plus
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.icon_plus_on);
        icon.setColorFilter(mLayout.colorIcon.toColor(), PorterDuff.Mode.MULTIPLY);
        toolbar.setNavigationIcon(icon);

    }

    /**
     * Sets the optional info icon, installs the bottom listener, and then selects the first tab,
     * which runs the listener once. It is called once from setContent, after mEvent and mLayout
     * are set.
     */
    private void initBottomNavigation() {
        if (mIsPlus) {
            setIconBottomBar(2, mEvent.infoIcon.url);
        } else {
            setIconBottomBar(2, null);
        }

        final NavigationDrawActivity context = this;
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();

                // Reselecting the tab already shown returns true without replacing the fragment.
                if (itemSelected == id) {
                    return true;
                }

                itemSelected = id;

                Bundle krux = new Bundle();
                krux.putString("event_id", mEventId);

                Fragment fragment;
                String fragmentTag;
                String title = "";
                boolean disableTitle = false;
                boolean isInProgram = false;

                switch (id) {

                    case R.id.menu_benefits:
                        fragmentTag = "fragment-benefits";
                        title = getResources().getString(R.string.bottom_title_benefits);
                        fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                        if (fragment == null) {
                            // Each case first looks up its fragment by tag and builds a new one
                            // only if none exists, so a tab returns to the instance still held by
                            // the fragment manager.
                            fragment = BenefitFragment.newInstance(mEvent._id, mEvent.bannerImg.url);
                        }

                        break;
                    case R.id.menu_news:
                        title = getResources().getString(R.string.bottom_title_news);
                        logger.logEvent("news_view", krux);
                        fragmentTag = "fragment-news";
                        fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                        if (fragment == null) {
                            fragment = NewsFragment.newInstance(mLayout, mEventId);
                        }
                        break;
                    case R.id.menu_map:
                        title = getResources().getString(R.string.bottom_title_map);
                        fragmentTag = "fragment-map";
                        fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                        if (fragment == null) {
                            // Uses the dynamic map only when mapType is exactly "GeoJson"
                            // (case-sensitive); any other value gets the scrollable image map.
                            if ("GeoJson".contentEquals(mEvent.mapType)) {
                                fragment = DynamicMapFragment.newInstance(mEvent, mItemId, mCategory, mFeature);
                            } else {
                                fragment = ScrollableMapFragment.newInstance(mEvent, mLayout);
                            }
                        }
                        break;
                    case R.id.menu_profile:

                        title = getResources().getString(R.string.bottom_title_profile);
                        // A signed-in user gets the profile. Otherwise the login fragment is shown
                        // and the toolbar is hidden while login runs.
                        if (UserSession.with(context).isSignedIn()) {
                            fragmentTag = "fragment-profile";
                            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                            if (fragment == null) {
                                fragment = ProfileFragment.newInstance(mEvent._id, mLayout);
                            }
                        } else {
                            fragmentTag = "fragment-login";
                            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                            if (fragment == null) {
                                fragment = LoginFragment.newInstance(mEvent._id, mLayout);
                            }

                            disableTitle = true;
                        }

                        break;
                    case R.id.menu_info:
                        title = getResources().getString(R.string.bottom_title_info);
                        fragmentTag = "fragment-info";
                        fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                        if (fragment == null) {
                            fragment = InfoFragment.newInstance(mEvent, mLayout);
                        }

                        break;
                    default:
                        // the program (line-up) is shown for any other item
                        fragmentTag = "fragment-lineup";
                        fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                        if (fragment == null) {
                            fragment = LineupFragment.newInstance(mLayout, mEvent);
                        }

                        title = getResources().getString(R.string.title_activity_navigation_draw);

                        isInProgram = true;

                        break;
                }

                // The program header fragment is shown only for the program tab; every other tab
                // shows the plain title.
                setProgramToolbar(isInProgram);

                // Disable title when login or signup is in progress
                disableTitleToolbar(disableTitle);
                mTextViewTitle.setText(title);

                // Every tab switch clears the toolbar's menu, so a settings item added for one tab
                // does not carry over.
                setSettingsButton(false);

                // Each switch is added to the back stack without a name, but onBackPressed does
                // not pop it.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_bottom_content, fragment, fragmentTag)
                        .addToBackStack(null)
                        .commit();

                return true;
            }
        });
        // If there was a previous activity selected, select that menu item
        if (mSelectedMenu != -1) {
            bottomNavigationView.setSelectedItemId(mSelectedMenu);
        } else {
            bottomNavigationView.setSelectedItemId(R.id.menu_program);
        }
    }


    /**
     * true adds the settings item to the toolbar menu, tinted with the icon colour once the layout
     * is loaded. false clears every toolbar menu item.
     */
    public void setSettingsButton(boolean set) {
        if (set) {
            // The settings item should only be added once to the menu
            if (toolbar.getMenu().size() > 0) return;

            toolbar.inflateMenu(R.menu.settings);
            MenuItem settingMenuItem = toolbar.getMenu().getItem(0);

            if (settingMenuItem != null && mLayout != null) {
                settingMenuItem.getIcon().setColorFilter(mLayout.colorIcon.toColor(), PorterDuff.Mode.MULTIPLY);
            }
        } else {
            toolbar.getMenu().clear();
        }
    }


    /**
     * true shows the program fragment in the f_program container, reusing it by tag, and hides the
     * toolbar title. false removes that fragment if present, hides its container, and always shows
     * the title again.
     */
    public void setProgramToolbar(boolean set) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f-toolbar");
        if (set) {
            if (fragment == null) {
                fragment = ProgramFragment.newInstance(mLayout);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.f_program, fragment, "f-toolbar")
                    .commit();
            findViewById(R.id.f_program).setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar_title).setVisibility(View.GONE);
        } else {
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                findViewById(R.id.f_program).setVisibility(View.GONE);
            }
            findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides or shows the whole toolbar, not only its title.
     */
    public void disableTitleToolbar(boolean set) {
        if (set) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 1 matches the branch in onActivityResult that shows the profile after a
     * successful login.
     */
    @Override
    public void startLoginFlowButtonPressed() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 1);
    }


    // Adapter of 'Now' Recycler View
    private class NowAdapter extends RecyclerView.Adapter<NowHolder> {
        /**
         * The adapter's own list, separate from the activity's mSchedules. setSchedules only swaps
         * the reference, so the caller must call notifyDataSetChanged, as updateNow does.
         */
        private List<Schedule> mSchedules;

        public NowAdapter(List<Schedule> schedules) {
            mSchedules = schedules;
        }

        public void setSchedules(List<Schedule> schedules) {
            mSchedules = schedules;
        }

        @Override
        public NowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates through data binding with attachToParent false, because RecyclerView
            // attaches the item view itself.
            ViewDataBinding binding = DataBindingUtil.inflate(
                    NavigationDrawActivity.this.getLayoutInflater(), R.layout.popup_now_item, parent, false);
            return new NowHolder(binding);
        }

        @Override
        public void onBindViewHolder(NowHolder holder, int position) {
            holder.schedule = mSchedules.get(position);
            // 11 is the binding variable id of the schedule
            holder.binding.setVariable(11, holder.schedule);

            // Title and stage use the layout's lineup colour, and the time text is black. The
            // popup only opens from the program header, which exists only after mLayout is set.
            holder.titleTextview.setTextColor(NavigationDrawActivity.this.mLayout.lineupNameBackground.toColor());

            holder.scheduleTextView.setTextColor(NavigationDrawActivity.this.getResources().getColor(R.color.black));

            holder.stageTextView.setTextColor(NavigationDrawActivity.this.mLayout.lineupNameBackground.toColor());
        }

        @Override
        public int getItemCount() {
            return mSchedules.size();
        }
    }

    /**
     * Looks up the three text views once per holder, so binding rows does not repeat the
     * findViewById calls.
     */
    private class NowHolder extends RecyclerView.ViewHolder {
        public Schedule schedule;
        public TextView titleTextview;
        public TextView scheduleTextView;
        public TextView stageTextView;
        public final ViewDataBinding binding;

        public NowHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            View view = this.binding.getRoot();
            titleTextview = view.findViewById(R.id.now_title);
            scheduleTextView = view.findViewById(R.id.now_schedule);
            stageTextView = view.findViewById(R.id.now_stage);
        }
    }

    /**
     * Always uses the refresh endpoint, so the list reflects the current time. Schedules that
     * DateUtil.isInRange finds running (start date plus duration) go into the adapter. Example:
     * nothing running leaves the list empty and the placeholder visible. A failure shows a toast
     * and leaves the popup as it was.
     */
    public void updateNow(final NowAdapter adapter, final TextView nowPlaceholderTextView) {
        WebService.with(this).cached.scheduleListRefresh(mEventId).enqueue(new Callback<List<Schedule>>() {
            @Override
            public void onResponse(Call<List<Schedule>> call, Response<List<Schedule>> response) {
                if (response.isSuccessful()) {
                    mSchedules = response.body();

                    List<Schedule> now = new ArrayList<Schedule>();
                    for (Schedule schedule : mSchedules) {
                        if (DateUtil.isInRange(schedule.date, schedule.duration)) {
                            now.add(schedule);
                        }
                    }
                    if (adapter != null) {
                        adapter.setSchedules(now);
                        adapter.notifyDataSetChanged();
                    }

                    if (nowPlaceholderTextView != null && now != null && !now.isEmpty()) {
                        nowPlaceholderTextView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Schedule>> call, Throwable t) {
                Toast.makeText(context, R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Callback passed to setContent; it receives the layout and event after each response has
     * recoloured the screen.
     */
    public interface ScheduleInterface {
        void setLayoutColorAndUpdate(LayoutColor layout, Event event);
    }


    // chat is currently disabled
    private void configureChat() {
    }

    private void launchChat() {
    }
}
