/*
 * Carries a home-segment category's name, link and image through a Parcel. writeToParcel writes
 * them in that order and the Parcel constructor reads them back the same way. All three are
 * strings, so only the order keeps them apart.
 */
package com.brilemex.android.model.response.homesegment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category cell of a home segment: its name, the catalog link it opens and its image.
 */
public class Category implements Parcelable {
    private String name;
    private String link;
    private String image;

    public Category() {
    }

    /**
     * A field added later has to be read here at the same position where writeToParcel writes it.
     */
    public Category(Parcel in) {
        name = in.readString();
        link = in.readString();
        image = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(link);
        dest.writeString(image);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
