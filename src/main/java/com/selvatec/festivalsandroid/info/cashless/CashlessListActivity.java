package com.selvatec.festivalsandroid.info.cashless;

import android.support.v7.app.AppCompatActivity;

public class CashlessListActivity extends AppCompatActivity {
}
