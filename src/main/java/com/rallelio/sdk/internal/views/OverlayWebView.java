/*
 * A frame layout that inflates a chrome view above a JavaScript-enabled web view and slides the
 * chrome up out of sight as the page scrolls down, then back as it scrolls up. The top margins of
 * both views move by the same amount, so the web view stays just below the chrome. Navigation and
 * script calls pass through to the inner web view. Every constructor runs init, which sets all
 * fields the other methods use.
 */
package com.rallelio.sdk.internal.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.rallelio.sdk.R;

public class OverlayWebView extends FrameLayout {

    private View chrome;
    private ObservableWebView webView;
    private FrameLayout.LayoutParams webViewParams;
    private FrameLayout.LayoutParams chromeParams;

    public OverlayWebView(Context context) {
        super(context);
        init();
    }

    public OverlayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OverlayWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.overlay_web_view, this, true);

        chrome = findViewById(R.id.overlay_web_chrome);
        webView = findViewById(R.id.overlay_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setCustomOnScrollChangeListener(new OverlayScrollChangeListener());

        // These params objects are changed in place and applied again with setLayoutParams after
        // each change.
        chromeParams = (FrameLayout.LayoutParams) chrome.getLayoutParams();
        webViewParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void loadUrl(String urlString) {
        webView.loadUrl(urlString);
    }

    public void evaluateJavascript(String script) {
        // Before KITKAT the script runs as a javascript: URL, and no result is returned on either
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null);
        }
        else {
            String javascriptUrl = "javascript:" + script;
            webView.loadUrl(javascriptUrl);
        }
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void resetScroll() {
        webView.scrollTo(0, 0);
        if (chrome.getHeight() > 0) {
            // the chrome may not have been laid out in the view hierarchy yet
            resetMargins();
        }
    }

    /**
     * Restores the fully shown state: chrome at top margin 0 and web view starting at the chrome's
     * height.
     */
    private void resetMargins() {
        chromeParams.topMargin = 0;
        webViewParams.topMargin = chrome.getHeight();
        chrome.setLayoutParams(chromeParams);
        webView.setLayoutParams(webViewParams);
    }

    private class OverlayScrollChangeListener implements ObservableWebView.OnScrollChangeListener {
        /**
         * Last applied delta, kept only to detect a change of scroll direction.
         */
        private int previousDeltaY = 0;

        @Override
        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            int deltaY = scrollY - oldScrollY;

            if (previousDeltaY > 0 && deltaY < 0 || previousDeltaY < 0 && deltaY > 0) {
                // We've switched scroll direction, skip this update
                previousDeltaY = deltaY;
                // The first event in the new direction moves nothing and only records its delta.
                return;
            }

            if (deltaY > 0 && chromeParams.topMargin > -chrome.getHeight()) {
                // Clamps so the chrome stops at margin -height, e.g. height 100, margin -80, delta
                // 50 becomes 20 and the margin ends at -100.
                if (deltaY > chrome.getHeight() + chromeParams.topMargin) {
                    deltaY = chrome.getHeight() + chromeParams.topMargin;
                }
                adjustMargins(deltaY);
            } else if (deltaY < 0 && chromeParams.topMargin < 0) {
                // Clamps so the chrome stops at margin 0, e.g. margin -30, delta -50 becomes -30
                // and the margin ends at 0.
                if (deltaY < chromeParams.topMargin) {
                    deltaY = chromeParams.topMargin;
                }
                adjustMargins(deltaY);
            }

            previousDeltaY = deltaY;
        }

        private void adjustMargins(int deltaY) {
            // Both margins shift by the same delta, so the web view keeps its offset from the
            // chrome's bottom edge.
            chromeParams.topMargin = chromeParams.topMargin - deltaY;
            webViewParams.topMargin = webViewParams.topMargin - deltaY;
            chrome.setLayoutParams(chromeParams);
            webView.setLayoutParams(webViewParams);
        }
    }

}
