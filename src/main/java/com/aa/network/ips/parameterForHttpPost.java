/*
 * An immutable name/value pair that can cross an Intent as a Parcelable. writeToParcel and CREATOR
 * must keep the same field order.
 */
package com.aa.network.ips;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.http.NameValuePair;

/**
 * One form field of a POST: handed to WebServicePostMethod in an Intent's parcelable list, which
 * it posts as a url-encoded form.
 */
public class parameterForHttpPost implements NameValuePair, Parcelable {
    private final String name;
    private final String value;

    public parameterForHttpPost(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Name is written first, then value; createFromParcel reads them back in that order.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(value);
    }

    public static final Parcelable.Creator<parameterForHttpPost> CREATOR = new Parcelable.Creator<parameterForHttpPost>() {
        public parameterForHttpPost createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the first readString becomes name and
            // the second becomes value.
            return new parameterForHttpPost(in.readString(), in.readString());
        }

        public parameterForHttpPost[] newArray(int size) {
            return new parameterForHttpPost[size];
        }
    };
}
