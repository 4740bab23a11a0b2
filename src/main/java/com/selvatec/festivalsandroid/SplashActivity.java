package com.selvatec.festivalsandroid;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    public static Intent newIntent(Context context, int selection) {
        return new Intent(context, SplashActivity.class);
    }
}
