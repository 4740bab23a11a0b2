package com.selvatec.festivalsandroid.benefits;

import android.support.v7.app.AppCompatActivity;

public class BenefitActivity extends AppCompatActivity {
}
