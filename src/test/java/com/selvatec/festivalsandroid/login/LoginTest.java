/*
 * Robolectric tests of signing in and out and of the profile screens. home() opens the evA home on
 * a chosen bottom tab. login() builds the login screen, optionally with a caller, fills in name
 * and email and submits. assertSignedOut checks each place the session is expected to keep state:
 * the session itself, the stored token and the cached user file. Signed-in tests start from
 * TestBackend.signIn, and failure cases stop or replace the server.
 */
package com.selvatec.festivalsandroid.login;

import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.TestBackend;
import com.selvatec.festivalsandroid.databinding.ActivityProfileBinding;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.models.User;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.profile.ProfileActivity;
import com.selvatec.festivalsandroid.profile.ProfileFragment;
import com.selvatec.festivalsandroid.utils.AppPreferences;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Iterator;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Resets the app singletons and starts the server for each test; tests may replace
     * backend.server.
     */
    @Rule
    public TestBackend backend = new TestBackend();
    private final Application app = RuntimeEnvironment.getApplication();

    private NavigationDrawActivity home(int tab) {
        TestBackend.chooseEvent(app, "evA");
        NavigationDrawActivity nav = Robolectric.buildActivity(NavigationDrawActivity.class).setup().get();
        TestBackend.await(() -> nav.getSupportFragmentManager().findFragmentByTag("fragment-lineup") != null);
        ((BottomNavigationView) nav.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        // Runs the tab switch's fragment transaction before the test looks for its views.
        shadowOf(getMainLooper()).idle();
        return nav;
    }

    private LoginActivity login(Intent intent, NavigationDrawActivity caller, String name, String email) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent);
        // Set before setup so the login screen sees a caller, as when it is started for a result.
        if (caller != null) shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
        LoginActivity login = controller.setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /**
     * Asserts signed out in every place the session keeps state, including the cached user.json
     * file.
     */
    private void assertSignedOut() {
        assertFalse(UserSession.with(app).isSignedIn());
        assertNull(UserSession.with(app).currentUser());
        assertFalse(AppPreferences.with(app).contains("key-auth-token"));
        assertFalse(new File(app.getCacheDir(), "user.json").exists());
    }

    @Test
    public void loginFromProfileTabShowsProfile() throws Exception {
        NavigationDrawActivity nav = home(R.id.menu_profile);
        nav.findViewById(R.id.login_start_button).performClick();
        // The profile tab starts login for a result; the same intent is later used to hand the
        // result back.
        Intent intent = shadowOf(nav).getNextStartedActivityForResult().intent;
        LoginActivity login = login(intent, nav, "Luis", "luis@example.com");
        // Login finishes only after the server has answered.
        TestBackend.await(login::isFinishing);
        assertEquals("luis@example.com", UserSession.with(app).currentUser().getEmail());
        // The user's data, asked for with no-store, stays out of the HTTP cache.
        Iterator<String> cached = WebService.with(app).httpClient.cache().urls();
        // No cached URL may end with users/me.
        while (cached.hasNext()) {
            assertFalse(cached.next().endsWith("users/me"));
        }
        // Delivers login's result code to the home as the system would after it finishes; the home
        // then shows the profile fragment.
        shadowOf(nav).receiveResult(intent, shadowOf(login).getResultCode(), null);
        shadowOf(getMainLooper()).idle();
        assertEquals(ProfileFragment.class, nav.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_bottom_content).getClass());
    }

    @Test
    public void emptyEmailIsRefused() {
        // An email of one space must be refused just like an empty one.
        login(new Intent(app, LoginActivity.class), null, "Luis", " ");
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.login_empty_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.with(app).isSignedIn());
    }

    @Test
    public void failedRequestShowsConnectionError() {
        // Stopped before the submit so the sign-in request fails.
        backend.server.stop();
        login(new Intent(app, LoginActivity.class), null, "Luis", "luis@example.com");
        TestBackend.await(() -> app.getString(R.string.conectionErrorToast).equals(ShadowToast.getTextOfLatestToast()));
        assertSignedOut();
    }

    @Test
    public void profileTabListsFavorite() throws Exception {
        TestBackend.signIn(app);
        NavigationDrawActivity nav = home(R.id.menu_program);
        // Runs the schedule request on the test thread to get a real set to mark as favourite.
        Schedule set = WebService.with(app).cached.scheduleList("evA").execute().body().get(0);
        nav.onFavoriteButtonSet(set);
        ((BottomNavigationView) nav.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_profile);
        shadowOf(getMainLooper()).idle();
        RecyclerView list = nav.findViewById(R.id.profile_recycler_view);
        // The favourite is expected at adapter position 1 of the profile list.
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_schedule_artist_name);
        assertEquals(set.artist.name, name.getText().toString());
    }

    @Test
    public void logoutFromProfileMenuShowsLogin() throws Exception {
        TestBackend.signIn(app);
        NavigationDrawActivity nav = home(R.id.menu_profile);
        // Sends the menu item straight to the profile fragment, so no toolbar menu has to be
        // inflated.
        nav.getSupportFragmentManager().findFragmentByTag("fragment-profile")
                .onOptionsItemSelected(new RoboMenuItem(R.id.menu_logout));
        assertSignedOut();
        assertEquals(LoginActivity.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unauthorizedAnswerSignsOut() throws Exception {
        TestBackend.signIn(app);
        backend.server.stop();
        // A fresh server on the same port no longer knows the stored token.
        backend.server = BackendServer.start(9123); // knows no user
        // The unauthorized answer to this one call must by itself clear the whole session.
        WebService.with(app).cached.getCurrentUser().execute();
        assertSignedOut();
    }

    @Test
    public void profileActivityShowsUserFields() throws Exception {
        TestBackend.signIn(app);
        User user = UserSession.with(app).currentUser();
        // Edits the session's current user before the profile screen reads it.
        user.setDateBirth("1990-05-01");
        user.setGender("Mujer");
        user.setCountry(6);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ActivityProfileBinding b = DataBindingUtil.getBinding(
                ((ViewGroup) profile.findViewById(android.R.id.content)).getChildAt(0));
        // All five fields are joined with "|" so that one assert reports every mismatch at once.
        assertEquals("Ana|Ciudad de México|1990-05-01|Mujer|ana@example.com", b.profileName.getText() + "|"
                + b.profileCountryData.getText() + "|" + b.profileBirthDate.getText() + "|"
                + b.profileSex.getText() + "|" + b.profileEmail.getText());
        // Logging out from the profile screen must clear the session and start the login screen.
        b.profileLogout.performClick();
        assertSignedOut();
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
