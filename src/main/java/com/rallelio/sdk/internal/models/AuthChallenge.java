/*
 * Carries everything needed to run one auth challenge between components as a Parcelable. Both
 * constructors fill nine final fields. writeToParcel writes them in the order the Parcel
 * constructor reads them: five strings, then four Text objects. Nothing checks the values, so any
 * may be null, and both strings and Texts keep a null through the parcel.
 */
package com.rallelio.sdk.internal.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.rallelio.sdk.models.Text;

/**
 * An auth challenge: the web page to load, the URLs that mark its processing and result pages,
 * the result's query key, an optional customization script and the texts of each state.
 */
public class AuthChallenge implements Parcelable {

    private final String authUrl;
    private final String authResultUrl;
    private final String authResultQueryKey;
    private final String authProcessingUrl;
    private final String webViewCustomizationScript;
    private final Text webViewLoadingText;
    private final Text authProcessingText;
    private final Text accessDeniedText;
    private final Text generalErrorText;

    /**
     * Stores the values as given; each getter returns the same reference.
     */
    public AuthChallenge(String authUrl, String authResultUrl, String authResultQueryKey,
                         String authProcessingUrl, String webViewCustomizationScript,
                         Text webViewLoadingText, Text authProcessingText,
                         Text accessDeniedText, Text generalErrorText) {
        this.authUrl = authUrl;
        this.authResultUrl = authResultUrl;
        this.authResultQueryKey = authResultQueryKey;
        this.authProcessingUrl = authProcessingUrl;
        this.webViewCustomizationScript = webViewCustomizationScript;
        this.webViewLoadingText = webViewLoadingText;
        this.authProcessingText = authProcessingText;
        this.accessDeniedText = accessDeniedText;
        this.generalErrorText = generalErrorText;
    }

    /**
     * Reads strictly in writeToParcel's order; swapping two lines would silently put, for example,
     * the result URL into the auth URL field.
     */
    protected AuthChallenge(Parcel in) {
        authUrl = in.readString();
        authResultUrl = in.readString();
        authResultQueryKey = in.readString();
        authProcessingUrl = in.readString();
        webViewCustomizationScript = in.readString();
        // Text's own class loader is passed so its CREATOR can be found when the parcel is read in
        // another component.
        webViewLoadingText = in.readParcelable(Text.class.getClassLoader());
        authProcessingText = in.readParcelable(Text.class.getClassLoader());
        accessDeniedText = in.readParcelable(Text.class.getClassLoader());
        generalErrorText = in.readParcelable(Text.class.getClassLoader());
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getAuthResultUrl() {
        return authResultUrl;
    }

    public String getAuthResultQueryKey() {
        return authResultQueryKey;
    }

    public String getAuthProcessingUrl() {
        return authProcessingUrl;
    }

    public String getWebViewCustomizationScript() {
        return webViewCustomizationScript;
    }

    public Text getWebViewLoadingText() {
        return webViewLoadingText;
    }

    public Text getAuthProcessingText() {
        return authProcessingText;
    }

    public Text getAccessDeniedText() {
        return accessDeniedText;
    }

    public Text getGeneralErrorText() {
        return generalErrorText;
    }

    /**
     * No field holds a file descriptor, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any added field must be written here and read in the Parcel constructor at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authUrl);
        dest.writeString(authResultUrl);
        dest.writeString(authResultQueryKey);
        dest.writeString(authProcessingUrl);
        dest.writeString(webViewCustomizationScript);
        dest.writeParcelable(webViewLoadingText, flags);
        dest.writeParcelable(authProcessingText, flags);
        dest.writeParcelable(accessDeniedText, flags);
        dest.writeParcelable(generalErrorText, flags);
    }

    /**
     * Parcelable requires a public static field named CREATOR; Android uses it to rebuild
     * instances and arrays from a parcel.
     */
    public static final Creator<AuthChallenge> CREATOR = new Creator<AuthChallenge>() {
        @Override
        public AuthChallenge createFromParcel(Parcel in) {
            return new AuthChallenge(in);
        }

        @Override
        public AuthChallenge[] newArray(int size) {
            return new AuthChallenge[size];
        }
    };

}
