/*
 * Holds one navigation or filter entry (name, URL, id, product count, segment, position and two
 * flags) and passes it through an Android Parcel. getUrl falls back to the id when the stored URL
 * is empty. Both the copy constructor and a Parcel round trip pass through steps that can turn a
 * missing URL into that id.
 */
package com.brilemex.android.model.response.product;

import android.os.Parcel;
import android.os.Parcelable;

public class MapRes implements Parcelable {

	private String name;
	private String url;
	private boolean selected;
	private String productCount;
	private String id;
	private boolean lastLabel;
	private String segment;
	private int position;
	private boolean isParent;

	public boolean isParent() {
		return isParent;
	}

	public void setParent(boolean isParent) {
		this.isParent = isParent;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getSegment() {
		return segment;
	}

	public void setSegment(String segment) {
		this.segment = segment;
	}

	public MapRes() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns null for a null URL and the id for an empty one; with url "" and id "42" it returns
	 * "42".
	 */
	public String getUrl() {
		return getMapResURL(url);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isLastLabel() {
		return lastLabel;
	}

	public void setLastLabel(boolean lastLabel) {
		this.lastLabel = lastLabel;
	}

	/**
	 * Clears id, count, URL and name only; segment, position and both flags remain.
	 */
	public void destroy(){
		id = null;
		productCount = null;
		url = null;
		name = null;
	}

	/**
	 * Copies the URL through getUrl, so an empty source URL becomes the source id in the copy;
	 * isParent is read from the field directly.
	 */
	public MapRes(MapRes mapRes) {
		super();
		this.name = mapRes.getName();
		this.url = mapRes.getUrl();
		this.selected = mapRes.isSelected();
		this.productCount = mapRes.getProductCount();
		this.id = mapRes.getId();
		this.lastLabel = mapRes.isLastLabel();
		this.segment = mapRes.getSegment();
		this.position = mapRes.getPosition();
		this.isParent = mapRes.isParent;

	}

	/**
	 * Reads seven strings, then position, then the parent flag as 1 or 0, matching writeToParcel.
	 * The text flags are compared with "true" ignoring case.
	 */
	public MapRes(Parcel in) {
		super();
		String[] data = new String[7];
		in.readStringArray(data);
		this.name = data[0];
		this.url = data[1];
		this.selected = (data[2].equalsIgnoreCase("true") ? true : false);
		this.productCount = data[3];
		this.id = data[4];
		this.lastLabel = (data[5].equalsIgnoreCase("true") ? true : false);
		this.segment = data[6];
		this.position = in.readInt();
		this.isParent = in.readInt()==1?true:false;

	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public MapRes createFromParcel(Parcel in) {
			return new MapRes(in);
		}

		@Override
		public MapRes[] newArray(int size) {
			return new MapRes[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Null strings are sent as empty ones, so after a round trip a null URL reads back as ""
		// and getUrl then returns the id.
		String[] data = new String[7];
		data[0] = this.name != null ? this.name : "";
		data[1] = this.url != null ? this.url : "";
		data[2] = (this.selected) ? "true" : "false";
		data[3] = this.productCount != null ? this.productCount : "";
		data[4] = this.id != null ? this.id : "";
		data[5] = (this.lastLabel) ? "true" : "false";
		data[6] = this.segment != null ? this.segment : "";
		dest.writeStringArray(data);

		dest.writeInt(this.position);
		dest.writeInt(this.isParent?1:0);

	}

	private String getMapResURL(String url) {
		return url == null ? null : (url.equalsIgnoreCase("") ? getId() : url);
	}

}
