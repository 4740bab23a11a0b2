/*
 * Forwards each scroll change of the web view to at most one listener, set through
 * setCustomOnScrollChangeListener.
 */
package com.rallelio.sdk.internal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * A WebView that reports its scroll changes to a listener on every API level.
 */
public class ObservableWebView extends WebView {

    private OnScrollChangeListener onScrollChangeListener;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setCustomOnScrollChangeListener(OnScrollChangeListener listener) {
        onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The WebView's own handling runs first. The listener then gets the new and old offsets in
        // the order l, t, oldl, oldt.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

}
