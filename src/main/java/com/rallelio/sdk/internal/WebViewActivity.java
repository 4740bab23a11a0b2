/*
 * Shows a Link's URL in a web view. createIntent stores the URL under EXTRA_URL, and onCreate
 * reads it back and loads it with JavaScript enabled.
 */
package com.rallelio.sdk.internal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallelio.sdk.R;
import com.rallelio.sdk.models.Link;

/**
 * In-app browser showing a {@link Link}'s URL.
 */
public class WebViewActivity extends Activity {

    /**
     * Key shared by createIntent and onCreate; the URL arrives only if both use it.
     */
    static final String EXTRA_URL = "extra_url";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        WebView webView = findViewById(R.id.web_view);
        // JavaScript is off by default in a WebView, so pages that need it would not run without
        // this.
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages the link leads to open in this web view, not in a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    public static Intent createIntent(Context context, Link link) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, link.getUrl());
        return intent;
    }

}
