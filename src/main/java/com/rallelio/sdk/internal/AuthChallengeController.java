/*
 * View operations a presenter drives: status text colour and copy, two progress indicators, a web
 * view to load, script, show and hide, and closing the screen.
 */
package com.rallelio.sdk.internal;

/**
 * The view side of AuthChallengePresenter, implemented by AuthChallengeActivity.
 */
interface AuthChallengeController {

    void setStatusTextColor(int color);

    void setStatusTextCopy(String copy);

    void showProgress();

    void hideProgress();

    void loadUrl(String url);

    void executeScript(String script);

    void showWebView();

    void hideWebView();

    void finishAuthActivity();

    void showOverlayProgress();

    void hideOverlayProgress();

}
