/*
 * Holds a merchant URL string and a publisher reference. It passes them between components as a
 * Parcelable, written and read as two strings in the same order.
 */
package com.rallelio.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A merchant URL to act on, with the reference of the publisher that links to it.
 */
public class MerchantAction implements Parcelable {

    private final String url;
    private final String publisherReference;

    public MerchantAction(String url, String publisherReference) {
        this.url = url;
        this.publisherReference = publisherReference;
    }

    /**
     * Must read url and then publisherReference, matching writeToParcel.
     */
    protected MerchantAction(Parcel in) {
        url = in.readString();
        publisherReference = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public String getPublisherReference() {
        return publisherReference;
    }

    /**
     * @return the URL, or null when it is malformed
     */
    public URL tryUrlForAction() {
        // The string stays unparsed until here. A value without a scheme, or with one no URL
        // handler knows, throws MalformedURLException and comes back as null, so callers must
        // check before handing it to Button.getAction.
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(publisherReference);
    }

    public static final Creator<MerchantAction> CREATOR = new Creator<MerchantAction>() {
        @Override
        public MerchantAction createFromParcel(Parcel in) {
            return new MerchantAction(in);
        }

        @Override
        public MerchantAction[] newArray(int size) {
            return new MerchantAction[size];
        }
    };

}
