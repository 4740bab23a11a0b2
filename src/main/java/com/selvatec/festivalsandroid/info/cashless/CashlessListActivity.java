package com.selvatec.festivalsandroid.info.cashless;

import com.selvatec.festivalsandroid.info.commodities.CommodityListActivity;

/**
 * The cashless points are commodities too: those the info entry names, listed and opened like the
 * other services.
 */
public class CashlessListActivity extends CommodityListActivity {
}
