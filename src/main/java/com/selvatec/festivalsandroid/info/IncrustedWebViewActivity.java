package com.selvatec.festivalsandroid.info;

import android.support.v7.app.AppCompatActivity;

public class IncrustedWebViewActivity extends AppCompatActivity {
}
