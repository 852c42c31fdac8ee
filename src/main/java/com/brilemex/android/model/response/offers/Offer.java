/*
 * Holds one offer entry as five strings: image source, title, description, alt text and a
 * login-required value kept as text. writeToParcel writes the five strings in a fixed order, and
 * the private Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.brilemex.android.model.response.offers;

import android.os.Parcel;
import android.os.Parcelable;

public class Offer implements Parcelable {

	private String imgsrc;
	private String title;
	private String desc;
	private String alt;
	private String isLoginRequired;

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imgsrc;
	}

	public void setImageUrl(String imgsrc) {
		this.imgsrc = imgsrc;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public String getIsLoginRequired() {
		return isLoginRequired;
	}

	public void setIsLoginRequired(String isLoginRequired) {
		this.isLoginRequired = isLoginRequired;
	}

	// Parcelling
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the reads in the Parcel constructor. All five values are strings,
		// so swapping two lines would silently move values between fields rather than fail.
		dest.writeString(imgsrc);
		dest.writeString(title);
		dest.writeString(desc);
		dest.writeString(alt);
		dest.writeString(isLoginRequired);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Offer createFromParcel(Parcel in) {
			return new Offer(in);
		}

		public Offer[] newArray(int size) {
			return new Offer[size];
		}
	};

	private Offer(Parcel in) {
		imgsrc = in.readString();
		title = in.readString();
		desc = in.readString();
		alt = in.readString();
		isLoginRequired = in.readString();
	}

	public Offer() {
	}

}
