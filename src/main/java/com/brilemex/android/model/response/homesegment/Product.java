package com.brilemex.android.model.response.homesegment;

import android.os.Parcel;

/**
 * A home segment tile: its image (src) and caption (alt). A tap opens the segment's category page,
 * so the tile is the Segment itself and carries its banner and categories.
 */
public class Product extends Segment {
    private String src;
    private String alt;

    public Product() {
    }

    public Product(Parcel in) {
        super(in);
        src = in.readString();
        alt = in.readString();
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(src);
        dest.writeString(alt);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
