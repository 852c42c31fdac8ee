/*
 * Holds a list of AddressRegion entries and moves it across a Parcel, writing the list with
 * writeList and rebuilding it with readList into a fresh ArrayList. getStates maps that list to
 * the regions' names in the same order, for callers that need plain strings.
 */
package com.brilemex.android.model.response.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilemex.android.model.response.account.AddressRegion;

import java.util.ArrayList;

public class AddressRegions implements Parcelable {
    public static final Creator<AddressRegions> CREATOR = new Creator<AddressRegions>() {
        @Override
        public AddressRegions createFromParcel(Parcel in) {
            return new AddressRegions(in);
        }

        @Override
        public AddressRegions[] newArray(int size) {
            return new AddressRegions[size];
        }
    };
    ArrayList<AddressRegion> addressRegions;

    public ArrayList<AddressRegion> getAddressRegions() {
        return addressRegions;
    }

    /**
     * Walks addressRegions in order and collects each getName result, duplicates and nulls
     * included. An empty list gives an empty result, and a null list throws NullPointerException
     * in the for-each.
     */
    public ArrayList<String> getStates( ) {
        ArrayList<String> stateList = new ArrayList<>();
        for(AddressRegion addressRegion:addressRegions){
            stateList.add(addressRegion.getName());
        }
        return stateList;
    }

    public void setAddressRegions(ArrayList<AddressRegion> addressRegions) {
        this.addressRegions = addressRegions;
    }

    public AddressRegions(Parcel in) {
        // The list must exist before readList, which adds into the list it is given rather than
        // creating one.
        addressRegions = new ArrayList<>();
        in.readList(addressRegions, AddressRegion.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(addressRegions);
    }
}
