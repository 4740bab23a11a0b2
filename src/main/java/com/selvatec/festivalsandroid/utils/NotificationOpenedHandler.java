/*
 * Handles a tap on a OneSignal push notification. It logs the path field and any pressed button
 * id, then restarts the app through SplashActivity, pointed at the news menu item.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bnn.hipnosis.R;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.selvatec.festivalsandroid.SplashActivity;

import org.json.JSONObject;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    private final Context mContext;

    /**
     * @param context context used to start the activity when a notification is opened
     */
    public NotificationOpenedHandler(Context context) {
        this.mContext = context;

    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;

        if (data != null) {

            String path = data.optString("path", null);
            if (path != null)
                Log.i("OneSignalExample", "customkey set with value: " + path);
        }

        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
        }

        // Open the news section
        Intent intent = SplashActivity.newIntent(mContext, R.id.menu_news);
        // The path value is only logged; every opened notification leads to the news section.
        startActivity(intent);
    }

    private void startActivity(Intent intent) {
        // Required when starting an activity from a non-activity context
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.mContext.startActivity(intent);
    }
}
