package com.selvatec.festivalsandroid.news;

import android.support.v7.app.AppCompatActivity;

public class NewsDetailActivity extends AppCompatActivity {
}
