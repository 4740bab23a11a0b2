package com.selvatec.festivalsandroid.settings;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;

/**
 * The settings screen of the toolbar's settings item. The app has no setting of its own yet, so it
 * only says so.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // No layout colors are passed to this screen, so the app's own colors are used.
        setSupportActionBar(ToolbarUtil.setToolBar(
                findViewById(R.id.toolbar),
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.white),
                this,
                getString(R.string.action_settings)
        ));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
