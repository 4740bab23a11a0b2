package com.selvatec.festivalsandroid.info.event;

import android.support.v7.app.AppCompatActivity;

public class EventDetailActivity extends AppCompatActivity {
}
