/*
 * Drives the authentication challenge screen by reacting to web view page events and telling an
 * AuthChallengeController what to show. onAuthChallengeStart must be called first, because the
 * stored challenge supplies the URL fragments and status texts that every later handler reads. A
 * page start whose URL contains the processing URL hides the page behind processing text. A
 * finished page containing the result URL has its query parsed for the outcome, while any other
 * finished page gets the optional customization script and is shown.
 */
package com.rallelio.sdk.internal;

import com.rallelio.sdk.internal.models.AuthChallenge;
import com.rallelio.sdk.internal.models.UrlMatcher;
import com.rallelio.sdk.models.Text;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

class AuthChallengePresenter {

    static final String AUTH_RESULT_SUCCESS = "success";
    static final String AUTH_RESULT_DENIED = "denied";
    static final String AUTH_RESULT_ERROR = "error";

    private AuthChallenge authChallenge;
    private AuthChallengeController controller;

    AuthChallengePresenter(AuthChallengeController controller) {
        this.controller = controller;
    }

    void onAuthChallengeStart(AuthChallenge authChallenge) {
        this.authChallenge = authChallenge;
        setStatusText(authChallenge.getWebViewLoadingText());
        controller.showProgress();
        controller.loadUrl(authChallenge.getAuthUrl());
    }

    void onUrlLoadComplete(String url) {
        // The overlay spinner shown in onUrlLoadStart is cleared on every finished page, whichever
        // branch follows.
        controller.hideOverlayProgress();

        // Detect authentication result.
        if (url != null && url.contains(authChallenge.getAuthResultUrl())) {
            controller.hideProgress();
            checkAuthResult(url);
        } else {
            // Execute customization script, if present.
            if (authChallenge != null && authChallenge.getWebViewCustomizationScript() != null) {
                controller.executeScript(authChallenge.getWebViewCustomizationScript());
            }

            controller.showWebView();
        }
    }

    private void checkAuthResult(String url) {
        try {
            // splitQuery yields a map of query keys to values; a URL that cannot be parsed is only
            // logged, leaving the screen as it was.
            Map<String, String> query = UrlMatcher.splitQuery(new URL(url));

            String authResult = query.get(authChallenge.getAuthResultQueryKey());

            // Only success closes the activity. Denied and error keep it open with new status
            // text, and any other value, or none, changes nothing.
            if (authResult == null) {
                return;
            }
            switch (authResult) {
                case AUTH_RESULT_SUCCESS:
                    // Observers are told of the success before the activity finishes.
                    AuthResultObserver.getInstance().onAuthSuccess();
                    controller.finishAuthActivity();
                    break;
                case AUTH_RESULT_DENIED:
                    setStatusText(authChallenge.getAccessDeniedText());
                    break;
                case AUTH_RESULT_ERROR:
                    setStatusText(authChallenge.getGeneralErrorText());
                    break;
                default:
                    break;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    void onUrlLoadStart(String url) {
        controller.showOverlayProgress();

        // Set processing copy if needed.
        if (url != null && url.contains(authChallenge.getAuthProcessingUrl())) {
            setStatusText(authChallenge.getAuthProcessingText());
            controller.hideWebView();
        }
    }

    void onCancelButtonClick() {
        controller.finishAuthActivity();
    }

    private void setStatusText(Text text) {
        controller.setStatusTextColor(text.getColor());
        controller.setStatusTextCopy(text.getCopy());
    }

}
