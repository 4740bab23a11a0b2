package com.selvatec.festivalsandroid.program.artistDetail;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bnn.hipnosis.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvatec.festivalsandroid.TestBackend;
import com.selvatec.festivalsandroid.databinding.ActivityArtistDetailBinding;
import com.selvatec.festivalsandroid.databinding.FragmentArtistScheduleBinding;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.BootReceiver;
import com.selvatec.festivalsandroid.utils.NotificationUtil;
import com.selvatec.festivalsandroid.utils.TAGS;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An artist, favourite sets with their reminders, the boot broadcast and the calendar (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class ArtistDetailTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    private static final String ART1 = "{'_id':'art1','name':'Los Soles','country':'México','description':'Rock de Monterrey',"
            + "'skills':['Rock'],'mainImg':{'url':'http://127.0.0.1:9123/img/red.png'},'socialNetworks':[{'name':'twitter','link':'x'}]}";
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    private ViewGroup sessions(ArtistDetailActivity activity) {
        ActivityArtistDetailBinding screen = DataBindingUtil.findBinding(activity.findViewById(R.id.artistImage));
        TestBackend.await(() -> screen.sessionContainer.getChildCount() == 1
                && ((ViewGroup) screen.sessionContainer.getChildAt(0)).getChildCount() == 2);
        return (ViewGroup) screen.sessionContainer.getChildAt(0);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void artistShowsDetailsSessionsLocateShareAndSocial() {
        TestBackend.chooseEvent(context, "evA");
        Intent intent = ArtistDetailActivity.newIntent(context, GSON.fromJson(ART1, Artist.class),
                GSON.fromJson("{'_id':'evA'}", Event.class), new LayoutColor());
        ArtistDetailActivity activity = Robolectric.buildActivity(ArtistDetailActivity.class, intent).setup().get();
        ActivityArtistDetailBinding screen = DataBindingUtil.findBinding(activity.findViewById(R.id.artistImage));
        assertEquals("Rock.", screen.skillView.getText().toString());
        assertEquals("México", screen.artistCountry.getText().toString());
        assertEquals("Rock de Monterrey", screen.artistDescription.getText().toString());

        FragmentArtistScheduleBinding row = DataBindingUtil.getBinding(sessions(activity).getChildAt(0));
        assertEquals("Escenario Sol", row.kind.getText().toString());
        row.locationImageButton.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(R.id.menu_map, map.getIntExtra("selection", 0));
        assertEquals("Escenario Sol", map.getStringExtra("item-id"));
        assertEquals(TAGS.Feature.STAGE, map.getSerializableExtra("feature"));

        row.artistScheduleShareFragment.findViewById(R.id.shareImageButton).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Los Soles en Escenario Sol https://"));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.iconsLayout)).getChildCount());
    }

    /** NavigationDrawActivity on the schedule of evA, signed in, with every answer in. */
    private NavigationDrawActivity schedule() throws Exception {
        TestBackend.signIn(context);
        TestBackend.chooseEvent(context, "evA");
        NavigationDrawActivity nav = Robolectric.buildActivity(NavigationDrawActivity.class).setup().get();
        TestBackend.await(() -> nav.findViewById(R.id.program_schedule) != null);
        nav.findViewById(R.id.program_schedule).performClick();
        TestBackend.await(() -> WebService.with(context).httpClient.dispatcher().runningCallsCount() == 0
                && favourite(nav) != null);
        return nav;
    }

    /** The favourite switch of the first set, Los Soles on 2030-03-15 at 18:00. */
    private View favourite(NavigationDrawActivity nav) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = ((RecyclerView) nav.findViewById(R.id.program_recycler)).findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView.findViewById(R.id.switch_schedule_favorite);
    }

    private int favourites() {
        return UserFavoritesHelper.with(context).getUserFavoritesByEventId(UserSession.with(context).currentUser(), "evA").size();
    }

    @Test
    public void favouriteSetsTheReminderThatOpensTheArtistAndUnfavouriteClearsIt() throws Exception {
        NavigationDrawActivity nav = schedule();
        favourite(nav).performClick();
        assertEquals(1, favourites());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(GSON.fromJson("'2030-03-15T17:45:00'", java.util.Date.class).getTime(), alarm.triggerAtTime);

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = notifications().get(0);
        assertEquals("Los Soles", reminder.extras.getString(Notification.EXTRA_TITLE));
        Intent[] opens = shadowOf(reminder.contentIntent).getSavedIntents();
        assertEquals(ArtistDetailActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
        assertEquals("art1", ((Artist) opens[opens.length - 1].getSerializableExtra("item"))._id);

        favourite(nav).performClick();
        assertEquals(0, favourites());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void favouritingASetWithoutDateWritesTheFavouriteButNoAlarm() throws Exception {
        NavigationDrawActivity nav = schedule();
        nav.onFavoriteButtonSet(GSON.fromJson("{'_id':'x','type':'Show','artist':" + ART1 + "}", Schedule.class));
        assertEquals(1, favourites());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    private static byte[] bytes(Serializable value) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ObjectOutputStream(out).writeObject(value);
        return out.toByteArray();
    }

    @Test
    public void notificationUtilPostsFromItsExtrasAndSkipsTheEmptyBootBroadcast() throws Exception {
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().size());

        Schedule set = GSON.fromJson("{'_id':'sch1','title':'Los Soles','stage':'Escenario Sol','artist':" + ART1 + "}", Schedule.class);
        new NotificationUtil().onReceive(context, new Intent().putExtra("artist", bytes(set))
                .putExtra("layout", bytes(new LayoutColor())).putExtra("event_id", "evA"));
        Intent[] opens = shadowOf(notifications().get(0).contentIntent).getSavedIntents();
        ArtistDetailActivity artist = Robolectric.buildActivity(ArtistDetailActivity.class, opens[opens.length - 1]).setup().get();
        assertEquals(2, sessions(artist).getChildCount());
    }

    @Test
    public void favouriteWithCalendarPermissionAddsTheCalendarEventAndUnfavouriteDeletesIt() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        NavigationDrawActivity nav = schedule();
        SharedPreferences calendarIds = context.getSharedPreferences("calendar-id", Context.MODE_PRIVATE);
        favourite(nav).performClick();
        assertEquals("Los Soles", shadowOf(context.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(CalendarContract.Events.TITLE));
        assertTrue(calendarIds.contains("sch1"));

        favourite(nav).performClick();
        assertFalse(calendarIds.contains("sch1"));
        assertEquals(1, shadowOf(context.getContentResolver()).getDeletedUris().size());
    }
}
