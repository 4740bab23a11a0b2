/*
 * Hosts a web-based authentication challenge and acts as the passive view for
 * AuthChallengePresenter. onCreate builds the presenter, wires both cancel buttons to it and hands
 * it the AuthChallenge parcel from the launching intent. The presenter then calls back through the
 * AuthChallengeController methods here to load the URL, toggle the two progress indicators, swap
 * status text and show or hide the web view. Page start and finish events are forwarded to the
 * presenter, which decides when the challenge ends and calls finishAuthActivity.
 */
package com.rallelio.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rallelio.sdk.R;
import com.rallelio.sdk.internal.models.AuthChallenge;
import com.rallelio.sdk.internal.util.ButtonLog;
import com.rallelio.sdk.internal.views.OverlayWebView;

public class AuthChallengeActivity extends Activity implements AuthChallengeController {

    private static final String TAG = AuthChallengeActivity.class.getSimpleName();

    public static final String EXTRA_AUTH_CHALLENGE = "auth_challenge";

    OverlayWebView webView;
    AuthChallengePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_challenge);

        // The presenter must exist before the listeners below can fire and before
        // onAuthChallengeStart, which immediately calls back into showProgress and loadUrl.
        presenter = new AuthChallengePresenter(this);
        webView = findViewById(R.id.auth_web_view);

        // Setup listeners.
        findViewById(R.id.auth_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCancelButtonClick();
            }
        });

        // The overlay cancel button goes through the same presenter path as the main one, so both
        // simply finish the activity.
        findViewById(R.id.overlay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCancelButtonClick();
            }
        });

        // Process extras.
        final AuthChallenge authChallenge =
                getIntent().getParcelableExtra(EXTRA_AUTH_CHALLENGE);

        // Without a challenge there is nothing to load, so the activity closes right away instead
        // of showing an empty screen.
        if (authChallenge != null) {
            presenter.onAuthChallengeStart(authChallenge);
        } else {
            ButtonLog.warn(TAG, "Unable to start auth challenge activity - auth challenge is null");
            finish();
        }

    }

    @Override
    public void setStatusTextColor(int color) {
        ((TextView) findViewById(R.id.auth_text)).setTextColor(color);
    }

    @Override
    public void setStatusTextCopy(String copy) {
        ((TextView) findViewById(R.id.auth_text)).setText(copy);
    }

    @Override
    public void showProgress() {
        findViewById(R.id.auth_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        findViewById(R.id.auth_progress).setVisibility(View.GONE);
    }

    @Override
    public void loadUrl(String url) {
        // The client is installed before loading so that the first page's start and finish events
        // reach the presenter; each call replaces any earlier client.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                presenter.onUrlLoadStart(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Scroll is reset on every finished page before the presenter decides whether to
                // show it.
                webView.resetScroll();
                presenter.onUrlLoadComplete(url);
            }
        });

        webView.loadUrl(url);
    }

    @Override
    public void executeScript(String script) {
        webView.evaluateJavascript(script);
    }

    @Override
    public void showWebView() {
        // The page becomes visible about 1000 ms after this call, which comes after any
        // customization script the presenter sends for the same page.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    @Override
    public void hideWebView() {
        webView.setVisibility(View.GONE);
    }

    @Override
    public void finishAuthActivity() {
        finish();
    }

    @Override
    public void showOverlayProgress() {
        findViewById(R.id.overlay_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOverlayProgress() {
        findViewById(R.id.overlay_progress).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back walks the web view's history first; only when there is none does it leave the
        // activity, without notifying the presenter.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The challenge travels as a Parcelable extra under EXTRA_AUTH_CHALLENGE, which onCreate reads
     * back.
     */
    public static Intent createIntent(Context context, AuthChallenge authChallenge) {
        Intent intent = new Intent(context, AuthChallengeActivity.class);
        intent.putExtra(EXTRA_AUTH_CHALLENGE, authChallenge);
        return intent;
    }

}
