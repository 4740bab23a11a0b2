package com.selvatec.festivalsandroid;

import android.content.Context;
import android.os.Looper;

import com.facebook.AccessToken;
import com.selvatec.festivalsandroid.utils.AppPreferences;
import com.selvatec.festivalsandroid.utils.NotificationHelper;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.selvatec.festivalsandroid.utils.WebService;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in with its sample data on the port of api_base_url for each test, and
 * clears the app's singletons, which would otherwise keep the previous test's context (and, for
 * Picasso, a dispatcher whose looper ended with that test).
 */
public class TestBackend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Exception {
        for (Class<?> type : new Class<?>[]{WebService.class, UserSession.class, UserFavoritesHelper.class,
                NotificationHelper.class, Picasso.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        AccessToken.setCurrentAccessToken(null);
        // Robolectric creates no provider of the manifest; Picasso.get() needs this one's context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = BackendServer.start(9123);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until done holds, waiting in real time for the network, 10 s at most. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs a user in as a returning one: the stand-in knows the user under a token that the
     * preferences hold, so the session loads it from users/me. Call it before any screen starts.
     */
    public static void signIn(Context context) throws IOException {
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:9123/v1/users")
                .header("Authorization", "Bearer test-token")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"name\":\"Ana\",\"email\":\"ana@example.com\"}"))
                .build()).execute().close();
        AppPreferences.with(context).putString("key-auth-token", "test-token");
        await(() -> UserSession.with(context).currentUser() != null);
    }

    /** Stores the chosen event as the event list does. */
    public static void chooseEvent(Context context, String eventId) {
        AppPreferences.with(context).putString("key-event-id", eventId);
    }
}
