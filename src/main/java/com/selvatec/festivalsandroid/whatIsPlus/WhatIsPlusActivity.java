package com.selvatec.festivalsandroid.whatIsPlus;

import android.support.v7.app.AppCompatActivity;

public class WhatIsPlusActivity extends AppCompatActivity {
}
