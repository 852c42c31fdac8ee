/*
 * Carries a banner's image path and link through a Parcel. They are written as src then href and
 * read back in that order by the Parcel constructor, and CREATOR rebuilds instances.
 */
package com.brilemex.android.model.response.homesegment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A banner image (src, under the media base URL) and the app link a tap on it opens (href).
 */
public class Banner implements Parcelable {
    /**
     * A path under the media base URL, not a full address, so it has to be joined to that base
     * before an image is loaded.
     */
    private String src;
    private String href;

    public Banner() {
    }

    public Banner(Parcel in) {
        src = in.readString();
        href = in.readString();
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
        dest.writeString(href);
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
