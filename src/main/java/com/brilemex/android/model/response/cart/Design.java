/*
 * Carries a design's hash and md5 through a Parcel. They are written as hash then md5 and read
 * back in that order by the Parcel constructor, and CREATOR rebuilds instances.
 */
package com.brilemex.android.model.response.cart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved design of an order line. Its hash and md5 together locate the design's cart image.
 */
public class Design implements Parcelable {
    private String hash;
    private String md5;

    public Design() {
    }

    /**
     * Both values are strings, so swapping these two reads would silently exchange hash and md5.
     */
    public Design(Parcel in) {
        hash = in.readString();
        md5 = in.readString();
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor depends on this write order.
        dest.writeString(hash);
        dest.writeString(md5);
    }

    public static final Creator<Design> CREATOR = new Creator<Design>() {
        @Override
        public Design createFromParcel(Parcel in) {
            return new Design(in);
        }

        @Override
        public Design[] newArray(int size) {
            return new Design[size];
        }
    };
}
