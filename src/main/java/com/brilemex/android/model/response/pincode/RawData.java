/*
 * Holds the nested "raw_data" block of the pincode reply as four strings. Gson maps "tat_days" and
 * "commit_days" through @SerializedName and "cod" and "prepaid" by field name, and no value is
 * turned into a number or flag here.
 */
package com.brilemex.android.model.response.pincode;

import com.google.gson.annotations.SerializedName;

public class RawData {

	@SerializedName("tat_days")
	private String tatDays;
	@SerializedName("commit_days")
	private String commitDays;
	private String cod;
	private String prepaid;

	public String getTatDays() {
		return tatDays;
	}

	public void setTatDays(String tatDays) {
		this.tatDays = tatDays;
	}

	public String getCommitDays() {
		return commitDays;
	}

	public void setCommitDays(String commitDays) {
		this.commitDays = commitDays;
	}

	public String getCod() {
		return cod;
	}

	public void setCod(String cod) {
		this.cod = cod;
	}

	public String getPrepaid() {
		return prepaid;
	}

	public void setPrepaid(String prepaid) {
		this.prepaid = prepaid;
	}
}
