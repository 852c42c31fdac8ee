/*
 * Carries an order line's product id, name and slug through a Parcel. writeToParcel writes them in
 * that order, the Parcel constructor reads them back the same way, and CREATOR rebuilds instances.
 * The id is kept as a string, not a number.
 */
package com.brilemex.android.model.response.cart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The product of an order line. A slug starting with "express" marks an express item.
 */
public class Product implements Parcelable {
    private String id;
    private String name;
    /**
     * Null when never set, and a null slug carries no express marking.
     */
    private String slug;

    public Product() {
    }

    public Product(Parcel in) {
        id = in.readString();
        name = in.readString();
        slug = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(slug);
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
