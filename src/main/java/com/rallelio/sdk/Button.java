/*
 * Turns a merchant URL into an app action. getButton hands out one shared instance. getAction
 * sends the URL and publisher reference as query parameters on OkHttp's background threads, and
 * both callbacks end in deliver, which moves to the main thread and checks that an installed app
 * can open the answered link before calling the listener.
 */
package com.rallelio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rallelio.sdk.internal.util.ButtonLog;
import com.rallelio.sdk.models.AppAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's entry point, one per app. It resolves merchant URLs into app actions through the
 * SDK's action service at R.string.button_api_base_url.
 */
public class Button {

    private static final String TAG = Button.class.getSimpleName();

    /**
     * Created on the first getButton call and kept for the process; getButton is synchronized so
     * two threads cannot each build one.
     */
    private static Button button;

    private final Context context;
    private final String apiBaseUrl;
    private final OkHttpClient client = new OkHttpClient();

    private Button(Context context) {
        this.context = context;
        apiBaseUrl = context.getString(R.string.button_api_base_url);
    }

    public static synchronized Button getButton(Context context) {
        if (button == null) {
            // The application context is kept rather than the caller's, so the singleton holds no
            // activity; contexts passed on later calls are ignored.
            button = new Button(context.getApplicationContext());
        }
        return button;
    }

    /**
     * Asks the action service for the app action of a merchant URL. The listener is called on the
     * main thread: onAction with the answered app link, onNoAction when there is none, no
     * installed app opens it, or the request fails.
     */
    public void getAction(URL url, String publisherReference, final ActionListener listener) {
        // The path is joined by plain string concatenation, so the base URL needs its trailing
        // slash; HttpUrl.get throws IllegalArgumentException if the result is not an http or https
        // URL.
        HttpUrl actionUrl = HttpUrl.get(apiBaseUrl + "button/actions").newBuilder()
                .addQueryParameter("url", url.toString())
                .addQueryParameter("pub_ref", publisherReference)
                .build();

        client.newCall(new Request.Builder().url(actionUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ButtonLog.warn(TAG, "Action request failed: " + e.getMessage());
                deliver(listener, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Stays null on a non-2xx status, an unreadable body or JSON without a url field,
                // and null leads to onNoAction.
                String appLink = null;
                try {
                    if (response.isSuccessful()) {
                        appLink = new JSONObject(response.body().string()).optString("url", null);
                    }
                } catch (IOException | JSONException e) {
                    ButtonLog.warn(TAG, "Unreadable action response: " + e.getMessage());
                } finally {
                    // Closed in finally so the connection is released whether or not reading and
                    // parsing succeeded.
                    response.close();
                }
                deliver(listener, appLink);
            }
        });
    }

    private void deliver(final ActionListener listener, final String appLink) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppAction action = appLink == null ? null : new AppAction(appLink);
                // A link that no installed activity resolves goes to onNoAction, just like a
                // missing one.
                if (action != null && action.canInvoke(context)) {
                    listener.onAction(action);
                } else {
                    listener.onNoAction();
                }
            }
        });
    }

    public interface ActionListener {
        void onAction(AppAction action);

        void onNoAction();
    }

}
