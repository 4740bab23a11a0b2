/*
 * Tests the artist screen and the favourite flow around it, reading alarm, notification and
 * content-resolver state through Robolectric shadows. schedule() signs in, chooses evA, opens the
 * schedule tab and waits for the first favourite switch. favourite() idles the main looper before
 * each lookup so posted work has run, and sessions() waits until the artist screen has one session
 * container with two children. The reminder chain is followed from end to end: switch, scheduled
 * alarm, fired broadcast, notification, and the intent that notification opens.
 */
package com.selvatec.festivalsandroid.program.artistDetail;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;

import com.bnn.hipnosis.R;
import com.google.gson.Gson;
import com.selvatec.festivalsandroid.TestBackend;
import com.selvatec.festivalsandroid.databinding.ActivityArtistDetailBinding;
import com.selvatec.festivalsandroid.databinding.FragmentArtistScheduleBinding;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.AspectVerticalSizeImageView;
import com.selvatec.festivalsandroid.utils.BootReceiver;
import com.selvatec.festivalsandroid.utils.NotificationUtil;
import com.selvatec.festivalsandroid.utils.TAGS;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

import static com.selvatec.festivalsandroid.TestBackend.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The artist screen, favourite reminders, the boot broadcast and the calendar. */
@RunWith(RobolectricTestRunner.class)
public class ArtistDetailTest {
    @Rule public TestBackend backend = new TestBackend();

    /**
     * Gson's fromJson(String) reads leniently, so the single-quoted JSON here parses. ART1 is also
     * embedded below as the nested artist of schedules.
     */
    private static final Gson GSON = new Gson();
    private static final String ART1 = "{'_id':'art1','name':'Los Soles','country':'México','description':'Rock',"
            + "'mainImg':{'url':'x'},'socialNetworks':[{'name':'twitter','link':'x'}]}";
    private final Artist art1 = GSON.fromJson(ART1, Artist.class);
    private final Application ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so these shadows are taken afresh each time.
     */
    private final ShadowAlarmManager alarms = shadowOf(ctx.getSystemService(AlarmManager.class));
    private final ShadowNotificationManager notes = shadowOf(ctx.getSystemService(NotificationManager.class));

    private ViewGroup sessions(ArtistDetailActivity activity) {
        ViewGroup rows = activity.findViewById(R.id.sessionContainer);
        // Waits for a single session container holding two children; callers bind its first child
        // as the schedule row.
        await(() -> rows.getChildCount() == 1 && ((ViewGroup) rows.getChildAt(0)).getChildCount() == 2);
        return (ViewGroup) rows.getChildAt(0);
    }

    @Test
    public void artistScreen() throws Exception {
        signIn(ctx);
        chooseEvent(ctx, "evA");
        // The event object carries only its id, and the layout colours are the defaults.
        ArtistDetailActivity activity = Robolectric.buildActivity(ArtistDetailActivity.class, ArtistDetailActivity.newIntent(ctx,
                art1, GSON.fromJson("{'_id':'evA'}", Event.class), new LayoutColor())).setup().get();
        FragmentArtistScheduleBinding row = DataBindingUtil.getBinding(sessions(activity).getChildAt(0));
        // findBinding walks up from a view inside the layout to the activity's root binding.
        ActivityArtistDetailBinding screen = DataBindingUtil.findBinding(activity.findViewById(R.id.artistImage));
        assertEquals("México", screen.artistCountry.getText().toString());
        assertEquals("Rock", screen.artistDescription.getText().toString());
        assertEquals("Escenario Sol", row.kind.getText().toString());

        // The row's switch takes the schedule list's favourite path: row, alarm.
        row.favoriteSwitch.performClick();
        assertNotNull(UserSession.with(ctx).getArtistFavorite(art1));
        assertNotNull(alarms.peekNextScheduledAlarm());

        // The location button asks the drawer activity for the map tab, passing the stage name as
        // item-id and STAGE as the feature, the same extras the map uses to locate an item.
        row.locationImageButton.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(R.id.menu_map, map.getIntExtra("selection", 0));
        assertEquals("Escenario Sol", map.getStringExtra("item-id"));
        assertEquals(TAGS.Feature.STAGE, map.getSerializableExtra("feature"));

        row.artistScheduleShareFragment.findViewById(R.id.shareImageButton).performClick();
        // The share button starts a chooser, and the share intent itself travels in the chooser's
        // EXTRA_INTENT extra.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Escenario Sol"));
        // The single social network in ART1 gives one icon.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.iconsLayout)).getChildCount());
    }

    @Test
    public void aspectImageBuiltInCodeIsThreeQuartersOfItsWidthHigh() {
        AspectVerticalSizeImageView image = new AspectVerticalSizeImageView(ctx);
        // The width is fixed at 401 and the height left unspecified. 401 * 3 / 4 is 1203 / 4,
        // which truncates to 300. Comparing against getMeasuredHeightAndState also requires that
        // no measured-state bits are set.
        image.measure(View.MeasureSpec.makeMeasureSpec(401, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(401 * 3 / 4, image.getMeasuredHeightAndState());
    }

    private NavigationDrawActivity schedule() throws Exception {
        signIn(ctx);
        chooseEvent(ctx, "evA");
        NavigationDrawActivity nav = Robolectric.buildActivity(NavigationDrawActivity.class).setup().get();
        await(() -> nav.findViewById(R.id.program_schedule) != null);
        nav.findViewById(R.id.program_schedule).performClick();
        // Waiting for zero running calls and a findable switch means the schedule has loaded and
        // been laid out.
        await(() -> WebService.with(ctx).httpClient.dispatcher().runningCallsCount() == 0 && favourite(nav) != null);
        return nav;
    }

    /** First row: Los Soles, 2030-03-15 18:00. */
    private View favourite(NavigationDrawActivity nav) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById returns the first matching view in the hierarchy, which is the switch of
        // the first row.
        return nav.findViewById(R.id.switch_schedule_favorite);
    }

    @Test
    public void favouriteReminder() throws Exception {
        NavigationDrawActivity nav = schedule();
        favourite(nav).performClick();
        assertNotNull(UserSession.with(ctx).getArtistFavorite(art1));
        // The alarm is expected fifteen minutes before the 18:00 set, built here in the default
        // time zone.
        assertEquals(new GregorianCalendar(2030, Calendar.MARCH, 15, 17, 45).getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
        // send() fires the alarm's pending intent, and idling lets the broadcast post its
        // notification.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = notes.getAllNotifications().get(0);
        assertEquals("Los Soles", reminder.extras.getString(Notification.EXTRA_TITLE));
        // The last saved intent is the topmost one the notification opens, and it must carry art1.
        Intent[] opens = shadowOf(reminder.contentIntent).getSavedIntents();
        assertEquals("art1", ((Artist) opens[opens.length - 1].getSerializableExtra("item"))._id);

        // A second click undoes both: the favourite is removed and the alarm cancelled.
        favourite(nav).performClick();
        assertNull(UserSession.with(ctx).getArtistFavorite(art1));
        assertNull(alarms.peekNextScheduledAlarm());

        // error path: a set without a date
        nav.onFavoriteButtonSet(GSON.fromJson("{'_id':'x','type':'Show','artist':" + ART1 + "}", Schedule.class));
        assertNotNull(UserSession.with(ctx).getArtistFavorite(art1));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    /**
     * The objects are Java-serialized, the form in which NotificationUtil's byte-array extras are
     * given here.
     */
    private static byte[] bytes(Object o) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ObjectOutputStream(out).writeObject(o);
        return out.toByteArray();
    }

    @Test
    public void bootBroadcastAndNotificationUtil() throws Exception {
        // After boot an alarm must be scheduled, yet firing it in this test shows no notification.
        new BootReceiver().onReceive(ctx, new Intent(Intent.ACTION_BOOT_COMPLETED));
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notes.size());

        Schedule set = GSON.fromJson("{'_id':'sch1','title':'Los Soles','artist':" + ART1 + "}", Schedule.class);
        // A second set with a different id and only an artist id is delivered after the first.
        Schedule later = GSON.fromJson("{'_id':'sch9','title':'Otro','artist':{'_id':'art9'}}", Schedule.class);
        for (Schedule each : new Schedule[] {set, later}) {
            new NotificationUtil().onReceive(ctx, new Intent().putExtra("artist", bytes(each))
                    .putExtra("layout", bytes(new LayoutColor())).putExtra("event_id", "evA"));
        }
        // The older notification still opens its own set after a newer one is shown.
        Notification older = notes.getAllNotifications().stream()
                .filter(n -> "Los Soles".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        Intent[] opens = shadowOf(older.contentIntent).getSavedIntents();
        assertEquals("sch1", ((Schedule) opens[opens.length - 1].getSerializableExtra("item"))._id);
        // Building the artist screen from that intent must still produce its session row.
        sessions(Robolectric.buildActivity(ArtistDetailActivity.class, opens[opens.length - 1]).setup().get());
    }

    @Test
    public void calendar() throws Exception {
        // Both calendar permissions are granted, so no permission request interrupts the flow.
        shadowOf(ctx).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        // A one-row cursor with calendar id 7 answers queries on the calendars URI.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][] {{7L}});
        shadowOf(ctx.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        NavigationDrawActivity nav = schedule();
        favourite(nav).performClick();
        // Turning the favourite on inserts exactly one calendar event.
        assertEquals(1, shadowOf(ctx.getContentResolver()).getInsertStatements().size());
        // The event goes to the calendar that the provider names as the default one.
        assertEquals(7L, (long) shadowOf(ctx.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsLong(CalendarContract.Events.CALENDAR_ID));
        // A preference file keyed by schedule id records the inserted event, here under sch1.
        assertTrue(ctx.getSharedPreferences("calendar-id", Context.MODE_PRIVATE).contains("sch1"));

        // Turning the favourite off removes that key and issues exactly one delete.
        favourite(nav).performClick();
        assertFalse(ctx.getSharedPreferences("calendar-id", Context.MODE_PRIVATE).contains("sch1"));
        assertEquals(1, shadowOf(ctx.getContentResolver()).getDeletedUris().size());
    }
}
