/*
 * Carries an order line's add-on name through a Parcel. writeToParcel and the Parcel constructor
 * move the one string field, and CREATOR rebuilds instances.
 */
package com.brilemex.android.model.response.cart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An add-on of an order line, known by its name.
 */
public class Addon implements Parcelable {
    private String name;

    /**
     * Leaves name null until setName fills it.
     */
    public Addon() {
    }

    /**
     * Has to read exactly what writeToParcel writes, field for field.
     */
    public Addon(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<Addon> CREATOR = new Creator<Addon>() {
        @Override
        public Addon createFromParcel(Parcel in) {
            return new Addon(in);
        }

        @Override
        public Addon[] newArray(int size) {
            return new Addon[size];
        }
    };
}
