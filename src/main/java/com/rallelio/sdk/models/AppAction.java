package com.rallelio.sdk.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rallelio.sdk.internal.ButtonPrivate;

/**
 * An action resolved for a merchant URL: the link that opens it in the merchant's app.
 */
public class AppAction {

    private final String appLink;

    public AppAction(String appLink) {
        this.appLink = appLink;
    }

    private Intent intent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
    }

    /** Whether an installed activity opens the link. */
    public boolean canInvoke(Context context) {
        return intent().resolveActivity(context.getPackageManager()) != null;
    }

    public void invokeAction(Context context) {
        ButtonPrivate.safelyOpenIntent(context, intent());
    }

}
