package com.selvatec.festivalsandroid.events;

import android.support.v7.app.AppCompatActivity;

public class EventListActivity extends AppCompatActivity {
}
