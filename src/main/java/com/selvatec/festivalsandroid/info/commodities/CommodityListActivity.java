package com.selvatec.festivalsandroid.info.commodities;

import android.support.v7.app.AppCompatActivity;

public class CommodityListActivity extends AppCompatActivity {
}
