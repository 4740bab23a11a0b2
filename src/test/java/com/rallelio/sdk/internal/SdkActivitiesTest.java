/*
 * Robolectric tests of the SDK's authentication challenge screen, its merchant-action screen and
 * the URL query splitter. The auth tests build the activity with a fixed challenge, call its
 * WebViewClient directly and then read the status text or the finishing state. The merchant-action
 * tests start a backend server, pump the main looper until the activity finishes, and check the
 * intent it started: the app link when a matching app is installed, WebViewActivity otherwise.
 */
package com.rallelio.sdk.internal;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import backend.BackendServer;
import com.rallelio.sdk.R;
import com.rallelio.sdk.internal.models.AuthChallenge;
import com.rallelio.sdk.internal.models.UrlMatcher;
import com.rallelio.sdk.models.MerchantAction;
import com.rallelio.sdk.models.Text;

import java.net.URL;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowResolveInfo;

@RunWith(RobolectricTestRunner.class)
public class SdkActivitiesTest {
    /**
     * AUTH is the page loaded first. URLs beginning with PROCESSING switch to the processing text,
     * and on pages beginning with RESULT the query parameter named in the challenge decides the
     * outcome.
     */
    private static final String AUTH = "https://auth.test/start", RESULT = "https://auth.test/result",
            PROCESSING = "https://auth.test/processing";
    private final Application app = RuntimeEnvironment.getApplication();
    private AuthChallengeActivity auth;
    private WebView web;
    private WebViewClient client;

    private void startAuth() {
        // By position the four texts are loading, processing, denied and error; the tests check
        // the first three by their strings.
        AuthChallenge challenge = new AuthChallenge(AUTH, RESULT, "result", PROCESSING, null,
                new Text("Loading", Color.GRAY), new Text("Processing", Color.BLUE),
                new Text("Denied", Color.RED), new Text("Error", Color.RED));
        auth = Robolectric.buildActivity(AuthChallengeActivity.class,
                AuthChallengeActivity.createIntent(app, challenge)).setup().get();
        web = auth.findViewById(R.id.overlay_web_view);
        // The tests call this client's callbacks themselves, so no real page is fetched.
        client = shadowOf(web).getWebViewClient();
    }

    private String status() {
        return ((TextView) auth.findViewById(R.id.auth_text)).getText().toString();
    }

    @Test
    public void authLoadsChallengeUrlWithLoadingText() {
        startAuth();
        assertEquals(AUTH, shadowOf(web).getLastLoadedUrl());
        assertEquals("Loading", status());
    }

    @Test
    public void processingUrlShowsProcessingText() {
        startAuth();
        client.onPageStarted(web, PROCESSING + "?step=1", null);
        assertEquals("Processing", status());
    }

    @Test
    public void successNotifiesObserverAndFinishes() {
        final boolean[] told = {false};
        // The listener is set before the activity starts, so it is in place when the success page
        // is reported.
        AuthResultObserver.getInstance().setListener(() -> told[0] = true);
        startAuth();
        client.onPageFinished(web, RESULT + "?result=success");
        assertTrue(told[0]);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void resultPageWithoutResultChangesNothingAndDeniedShowsDeniedText() {
        startAuth();
        // A result page without the result parameter is ignored. A denied result shows its text
        // but, unlike success, keeps the screen open.
        client.onPageFinished(web, RESULT + "?step=2");
        assertEquals("Loading", status());
        assertFalse(auth.isFinishing());
        client.onPageFinished(web, RESULT + "?result=denied");
        assertEquals("Denied", status());
        assertFalse(auth.isFinishing());
    }

    @Test
    public void cancelFinishes() {
        startAuth();
        auth.findViewById(R.id.auth_cancel).performClick();
        assertTrue(auth.isFinishing());
    }

    private Intent merchantAction(String url) throws Exception {
        // Port 9123 must be free. The finally block stops the server even when the assertion
        // fails, which frees the port for the next merchant-action test.
        BackendServer backend = BackendServer.start(9123);
        try {
            MerchantActionActivity activity = Robolectric.buildActivity(MerchantActionActivity.class,
                    MerchantActionActivity.createIntent(app, new MerchantAction(url, "pub1"))).setup().get();
            // Each round advances the main looper by 100 ms and sleeps 20 ms of real time, so that
            // answers arriving off the main thread can land. 250 rounds allow 25 s of looper time
            // and at least 5 s of real time.
            for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertTrue(activity.isFinishing());
            // Returns the first intent the finished activity started, or null if it started none.
            return shadowOf(activity).getNextStartedActivity();
        } finally {
            backend.stop();
        }
    }

    @Test
    public void merchantActionWithKnownUrlInvokesAppAction() throws Exception {
        // The backend maps the shop page to this app link, and the resolve info below makes the
        // link openable, so the activity starts the app instead of a web page.
        String appLink = "shopapp://tickets";
        // The merchant's app, installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse(appLink)), ShadowResolveInfo.newResolveInfo("Shop", "com.shop", "com.shop.Main"));
        Intent started = merchantAction("https://shop.example/tickets");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(appLink, started.getDataString());
    }

    private void assertOpensWebView(String url) throws Exception {
        Intent started = merchantAction(url);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // Building the started activity from that intent shows that the web view loads the URL
        // given to the merchant action, unchanged.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void merchantActionWithUnknownUrlOpensWebView() throws Exception {
        assertOpensWebView("https://unknown.test/page");
    }

    @Test
    public void merchantActionWhoseAppIsNotInstalledOpensWebView() throws Exception {
        // The service answers shopapp://merch, which no installed app opens.
        assertOpensWebView("https://shop.example/merch");
    }

    @Test
    public void splitQueryDecodesQuery() throws Exception {
        // Pairs are split on '&' before decoding, so %26 stays inside b's value; %20 and '+' both
        // decode to a space.
        Map<String, String> query = UrlMatcher.splitQuery(new URL("https://h.test/r?a=1%202&b=x%26y+z"));
        assertEquals("1 2", query.get("a"));
        assertEquals("x&y z", query.get("b"));
        assertTrue(UrlMatcher.splitQuery(new URL("https://h.test/r")).isEmpty());
    }
}
