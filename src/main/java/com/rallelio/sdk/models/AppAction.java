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

    public void invokeAction(Context context) {
        ButtonPrivate.safelyOpenIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
    }

}
