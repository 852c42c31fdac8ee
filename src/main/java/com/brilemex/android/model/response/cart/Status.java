/*
 * Carries an order line's customer-facing status text through a Parcel as a single string. CREATOR
 * rebuilds it through the Parcel constructor.
 */
package com.brilemex.android.model.response.cart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The status of an order line as shown to the customer, e.g. "approved" or "cancelled".
 */
public class Status implements Parcelable {
    /**
     * Free text, not a fixed set of values, so any status string passes through unchanged. It
     * stays null when never set.
     */
    private String customer_display;

    public Status() {
    }

    public Status(Parcel in) {
        customer_display = in.readString();
    }

    public String getCustomer_display() {
        return customer_display;
    }

    public void setCustomer_display(String customer_display) {
        this.customer_display = customer_display;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customer_display);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
