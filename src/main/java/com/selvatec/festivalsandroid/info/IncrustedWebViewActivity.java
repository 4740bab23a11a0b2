/*
 * Loads the url of the EventInfo passed as "info" into a WebView with JavaScript on. The page sits
 * under a toolbar coloured from the LayoutColor passed as "layout", and the Up arrow behaves like
 * Back.
 */
package com.selvatec.festivalsandroid.info;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.utils.ToolbarUtil;

/**
 * Shows the web page of an info entry inside the app.
 */
public class IncrustedWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incrusted_web_view);
        EventInfo info = (EventInfo) getIntent().getSerializableExtra("info");
        LayoutColor layout = (LayoutColor) getIntent().getSerializableExtra("layout");

        setSupportActionBar(ToolbarUtil.setToolBar(
                findViewById(R.id.toolbar),
                layout.bottomBar.toColor(),
                layout.over.toColor(),
                this,
                info.title
        ));
        // The title text goes to ToolbarUtil, and the action bar's own title is turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(info.url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled here; any other item falls through to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
