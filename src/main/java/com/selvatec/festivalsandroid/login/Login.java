package com.selvatec.festivalsandroid.login;

import android.content.Context;
import android.content.Intent;

public class Login {
    public static boolean isLoggedIn(Context context) {
        return false;
    }

    public static Intent logout(Context context) {
        return new Intent(context, LoginActivity.class);
    }
}
