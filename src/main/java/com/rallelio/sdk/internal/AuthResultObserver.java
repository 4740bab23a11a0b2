package com.rallelio.sdk.internal;

/**
 * Passes the result of an auth challenge to whoever waits for it: the listener set last.
 */
public class AuthResultObserver {

    private static AuthResultObserver instance;

    private Listener listener;

    public static synchronized AuthResultObserver getInstance() {
        if (instance == null) {
            instance = new AuthResultObserver();
        }
        return instance;
    }

    /**
     * A null listener stops the notifications.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onAuthSuccess() {
        if (listener != null) {
            listener.onAuthSuccess();
        }
    }

    public interface Listener {
        void onAuthSuccess();
    }

}
