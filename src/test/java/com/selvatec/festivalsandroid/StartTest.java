/*
 * Robolectric tests of how the app starts: splash routing, choosing an event, the event home's
 * colours and double back press, opening a push notification, and a failed event request. The
 * TestBackend rule gives each test fresh singletons and a running local server. Robolectric
 * records a started activity but does not launch it, so each test builds the next screen itself
 * from the recorded intent. next() pulls that intent and checks its class, and home() waits for a
 * tagged fragment as proof that the network load behind it has finished.
 */
package com.selvatec.festivalsandroid;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.selvatec.festivalsandroid.events.EventListActivity;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.AppPreferences;
import com.selvatec.festivalsandroid.utils.NotificationOpenedHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Runs before each test and stops the server after it; a test that stops the server early is
     * testing the failure path.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the oldest recorded start from the application's queue, which holds starts from every
     * activity, and fails on the class check if another screen was started. Returns the intent so
     * its extras reach the built activity.
     */
    private Intent next(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private NavigationDrawActivity home(Intent intent, String tag) {
        // A null intent is accepted here; Robolectric then builds the activity with a default
        // intent, as the colours test relies on.
        NavigationDrawActivity home = Robolectric.buildActivity(NavigationDrawActivity.class, intent).setup().get();
        // The fragment with this tag appears only after the event data arrives, so finding it
        // shows that loading is done.
        TestBackend.await(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return home;
    }

    @Test
    public void splashRoutesToTheEventListThenToTheChosenEvent() {
        // With no event stored, the splash goes to the home, and that home moves straight on to
        // the event list.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(NavigationDrawActivity.class, next(NavigationDrawActivity.class)).setup();
        next(EventListActivity.class);

        TestBackend.chooseEvent(app, "evA");
        // Now that evA is stored, the same splash route must end on a home that stays open with
        // the lineup shown.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(home(next(NavigationDrawActivity.class), "fragment-lineup").isFinishing());
    }

    @Test
    public void choosingAnEventStoresItAndOpensItsHome() {
        EventListActivity events = Robolectric.buildActivity(EventListActivity.class).setup().get();
        RecyclerView list = events.findViewById(R.id.event_list);
        // Rows exist only after the list arrives from the server; position 1 is the second event.
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        TextView row = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Festival Norte", row.getText().toString());

        // The click must both store evB under the event key and start the home.
        row.performClick();
        assertEquals("evB", AppPreferences.with(app).getString("key-event-id", ""));
        next(NavigationDrawActivity.class);
    }

    @Test
    public void homeShowsTheEventColoursAndTheProgramTab() {
        TestBackend.chooseEvent(app, "evA");
        NavigationDrawActivity home = home(null, "fragment-lineup");
        BottomNavigationView bottom = home.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.menu_program, bottom.getSelectedItemId());
        // The colour evA is expected to bring, rgb(74, 20, 140), is checked on both the bottom bar
        // and the toolbar.
        int purple = Color.rgb(74, 20, 140);
        assertEquals(purple, ((ColorDrawable) bottom.getBackground()).getColor());
        assertEquals(purple, ((ColorDrawable) home.findViewById(R.id.toolbar).getBackground()).getColor());

        // The first press only shows the toast; a second press must finish the activity.
        home.onBackPressed();
        assertEquals(home.getString(R.string.backpress_again), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void openedNotificationEndsOnTheNewsTab() {
        TestBackend.chooseEvent(app, "evA");
        // A minimal open result with an empty payload and the Opened action, built by hand so no
        // push service is involved.
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        new NotificationOpenedHandler(app).notificationOpened(result);

        // The handler restarts the app through the splash, which must then route to a home that
        // selects the News tab.
        Robolectric.buildActivity(SplashActivity.class, next(SplashActivity.class)).setup();
        NavigationDrawActivity home = home(next(NavigationDrawActivity.class), "fragment-news");
        assertEquals(R.id.menu_news, ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void failedEventRequestShowsTheConnectionToast() {
        // Stopping the server before the list starts makes its request fail, so the wait ends on
        // the error toast.
        backend.server.stop();
        Robolectric.buildActivity(EventListActivity.class).setup();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.conectionErrorToast), ShadowToast.getTextOfLatestToast());
    }
}
