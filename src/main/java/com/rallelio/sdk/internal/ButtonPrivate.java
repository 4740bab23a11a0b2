package com.rallelio.sdk.internal;

import android.content.Context;
import android.content.Intent;

public class ButtonPrivate {

    /**
     * Starts the intent only when an installed activity resolves it.
     *
     * @return whether the intent was started
     */
    public static boolean safelyOpenIntent(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

}
