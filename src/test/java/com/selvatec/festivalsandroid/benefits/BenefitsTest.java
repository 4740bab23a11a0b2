/*
 * Robolectric tests of the benefit screens and of the home's drawer and settings entries on event
 * evA. home() sets an optional boolean preference and the event before building the home, then
 * waits for the lineup fragment. Each click that starts a screen is followed by open(), which
 * builds the activity from the recorded intent, or by next(), which only checks it. row() waits
 * until a list has laid out a given position, because rows arrive over the network.
 * assertDetailOpens reads the detail screen through its data binding.
 */
package com.selvatec.festivalsandroid.benefits;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.TestBackend;
import com.selvatec.festivalsandroid.databinding.ActivityBenefitDetailBinding;
import com.selvatec.festivalsandroid.events.EventListActivity;
import com.selvatec.festivalsandroid.login.LoginActivity;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.settings.SettingsActivity;
import com.selvatec.festivalsandroid.utils.AppPreferences;
import com.selvatec.festivalsandroid.whatIsPlus.WhatIsPlusActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BenefitsTest {
    /**
     * Resets the app singletons and starts the server before each test, then stops it after.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The event home of evA; the pref (the paid tier or the drawer) is set as a test may. */
    private NavigationDrawActivity home(String pref) {
        // Stored before the activity is built so the home starts with it; null leaves the
        // defaults.
        if (pref != null) AppPreferences.with(app).putBoolean(pref, true);
        TestBackend.chooseEvent(app, "evA");
        NavigationDrawActivity home = Robolectric.buildActivity(NavigationDrawActivity.class).setup().get();
        TestBackend.await(() -> home.getSupportFragmentManager().findFragmentByTag("fragment-lineup") != null);
        return home;
    }

    private static View row(Activity activity, int list, int position) {
        // Both the list view and the holder can still be missing while data loads;
        // findViewHolderForAdapterPosition gives null for positions not yet laid out.
        TestBackend.await(() -> activity.findViewById(list) != null
                && ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent next(Class<? extends Activity> expected) {
        // Starts from every activity land in the application's one queue, oldest first.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next started activity, which must be of the given class. */
    private Activity open(Class<? extends Activity> expected) {
        // Built from the recorded intent so the extras chosen by the click reach the new activity.
        return Robolectric.buildActivity(expected, next(expected)).setup().get();
    }

    private void assertDetailOpens(String title, String description) {
        // The first child of the content frame is the layout root the activity bound, and
        // getBinding returns the binding attached to it.
        View root = ((ViewGroup) open(BenefitDetailActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        ActivityBenefitDetailBinding binding = DataBindingUtil.getBinding(root);
        assertEquals(title, binding.textView15.getText().toString());
        assertEquals(description, binding.textView16.getText().toString());
    }

    @Test
    public void benefitsTabListsTheBenefitsAndOpensOne() {
        NavigationDrawActivity home = home("key-plus");
        home.findViewById(R.id.menu_benefits).performClick();
        // Row 2 is expected to be the quick-access benefit whose detail is checked below.
        row(home, R.id.benefit_list, 2).performClick();
        assertDetailOpens("Acceso rápido", "Fila exclusiva en la entrada principal.");
    }

    @Test
    public void conciergeOnAConciergeEventAsksForTheOverlayPermission() {
        NavigationDrawActivity home = home("key-plus");
        home.findViewById(R.id.menu_benefits).performClick();
        row(home, R.id.benefit_list, 0).performClick();
        // Row 0 on this event opens the system overlay permission screen instead of a detail
        // screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void infoEntryOpensBenefitActivityWhichListsTheBenefitsAndOpensOne() {
        NavigationDrawActivity home = home(null);
        home.findViewById(R.id.menu_info).performClick();
        // Row 1 of the Info list is expected to open the benefits screen.
        row(home, R.id.list_recycler, 1).performClick();
        row(open(BenefitActivity.class), R.id.benefit_list, 1).performClick();
        assertDetailOpens("Mesas", "Reserva una mesa en la zona VIP.");
    }

    @Test
    public void drawerItemsAndHeaderOpenTheirScreens() {
        NavigationDrawActivity home = home("key-hamburger-menu");
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Each drawer action is consumed from the queue before the next one fires, so every check
        // matches its own click.
        drawer.getMenu().performIdentifierAction(R.id.whatsplus, 0);
        open(WhatIsPlusActivity.class);
        drawer.getMenu().performIdentifierAction(R.id.services, 0);
        // Waiting for row 2 shows that the benefits screen loaded its list.
        row(open(BenefitActivity.class), R.id.benefit_list, 2);
        drawer.getHeaderView(0).performClick();
        // The header click must start the login screen; only its intent is checked.
        next(LoginActivity.class);
        drawer.getMenu().performIdentifierAction(R.id.events, 0);
        open(EventListActivity.class);
    }

    @Test
    public void settingsItemOpensSettings() {
        NavigationDrawActivity home = home(null);
        // Shows the settings action so it can be found and clicked.
        home.setSettingsButton(true);
        home.findViewById(R.id.action_settings).performClick();
        open(SettingsActivity.class);
    }
}
