package com.selvatec.festivalsandroid.login;

import android.content.Context;
import android.content.Intent;

import com.selvatec.festivalsandroid.utils.UserSession;

/**
 * Session checks for the screens that offer login or logout.
 */
public class Login {
    public static boolean isLoggedIn(Context context) {
        return UserSession.with(context).isSignedIn();
    }

    /**
     * Signs the session out and returns the intent to the login screen. Callers add the flags
     * that clear the screens left behind.
     */
    public static Intent logout(Context context) {
        UserSession.with(context).signOut();
        return new Intent(context, LoginActivity.class);
    }
}
