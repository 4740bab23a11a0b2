package com.selvatec.festivalsandroid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.onesignal.OneSignal;
import com.selvatec.festivalsandroid.navigationDraw.NavigationDrawActivity;
import com.selvatec.festivalsandroid.utils.NotificationOpenedHandler;

/**
 * The launcher. It starts the push service with the handler that opens notifications, then hands
 * over to the event home, passing on the bottom item to select. The home itself goes to the event
 * list when no event has been chosen.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * @param selection the id of the bottom menu item to open, e.g. R.id.menu_news
     */
    public static Intent newIntent(Context context, int selection) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("selection", selection);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenedHandler(getApplicationContext()))
                .init();

        Intent intent = new Intent(this, NavigationDrawActivity.class);
        intent.putExtra("selection", getIntent().getIntExtra("selection", -1));
        startActivity(intent);
        finish();
    }
}
