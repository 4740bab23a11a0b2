/*
 * An immutable copy string and colour int that can travel in a Parcel, written as a string and
 * then an int.
 */
package com.rallelio.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A piece of copy with the colour it is shown in.
 */
public class Text implements Parcelable {

    private final String copy;
    private final int color;

    public Text(String copy, int color) {
        this.copy = copy;
        this.color = color;
    }

    /**
     * Reads copy and then color, the order writeToParcel writes them; a null copy comes back as
     * null.
     */
    protected Text(Parcel in) {
        copy = in.readString();
        color = in.readInt();
    }

    public String getCopy() {
        return copy;
    }

    public int getColor() {
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(copy);
        dest.writeInt(color);
    }

    /**
     * Required by Parcelable; AuthChallenge's Parcel constructor reaches it through
     * readParcelable.
     */
    public static final Creator<Text> CREATOR = new Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel in) {
            return new Text(in);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
        }
    };

}
