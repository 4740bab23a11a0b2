/*
 * Shows a static page under a toolbar colored from the LayoutColor in the launching intent, with
 * Up acting as Back.
 */
package com.selvatec.festivalsandroid.whatIsPlus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;

/**
 * Tells what "Plus" is, in the colors of the event.
 */
public class WhatIsPlusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_is_plus);

        // The starting intent must carry a LayoutColor under "layout". Its bottomBar and over
        // colors take the places that the settings screen fills with the app's own colors.
        LayoutColor layout = (LayoutColor) getIntent().getSerializableExtra("layout");
        setSupportActionBar(ToolbarUtil.setToolBar(
                findViewById(R.id.toolbar),
                layout.bottomBar.toColor(),
                layout.over.toColor(),
                this,
                getString(R.string.drawer_whats_plus)
        ));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns to whichever screen started this one, as Back does, instead of going to a
        // fixed parent.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
