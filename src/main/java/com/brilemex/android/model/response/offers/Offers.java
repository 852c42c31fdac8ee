/*
 * Wraps a list of Offer objects so the whole list can pass through a Parcel as one value.
 */
package com.brilemex.android.model.response.offers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Offers implements Parcelable {

	private ArrayList<Offer> offers;

	public ArrayList<Offer> getOffers() {
		return offers;
	}

	public void setOffers(ArrayList<Offer> offers) {
		this.offers = offers;
	}

	// Parcelling
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeList(offers);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public Offers createFromParcel(Parcel in) {
			return new Offers(in);
		}

		@Override
		public Offers[] newArray(int size) {
			return new Offers[size];
		}
	};

	@SuppressWarnings("unchecked")
	private Offers(Parcel in) {
		// Offer's class loader lets the Parcel find Offer's CREATOR to rebuild each item, and a
		// list written as null comes back as null.
		offers = in.readArrayList(Offer.class.getClassLoader());
	}

	public Offers() {
	}
}
