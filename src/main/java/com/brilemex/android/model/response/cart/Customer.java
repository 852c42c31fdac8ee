/*
 * Carries an order's customer id through a Parcel as a single long. CREATOR rebuilds it through
 * the Parcel constructor.
 */
package com.brilemex.android.model.response.cart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The customer of an order. An id of 0 means none was sent.
 */
public class Customer implements Parcelable {
    /**
     * Defaults to 0 when setId is never called, which the class comment reads as no customer.
     */
    private long id;

    public Customer() {
    }

    public Customer(Parcel in) {
        id = in.readLong();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
    }

    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };
}
