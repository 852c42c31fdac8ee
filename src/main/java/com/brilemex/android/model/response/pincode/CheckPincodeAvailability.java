/*
 * Holds the parsed reply to a pincode availability check: a success flag, a message list, stock
 * text, two HTML fragments and a nested RawData object. Gson fills it from JSON, mapping
 * snake_case keys to fields through @SerializedName, while unannotated fields use their own names
 * as keys.
 */
package com.brilemex.android.model.response.pincode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckPincodeAvailability {

	/**
	 * A reply without a "success" key leaves this false, the primitive default.
	 */
	private boolean success;
	@SerializedName("gaq_action")
	private String gaqAction;
	private ArrayList<String> messages;
	@SerializedName("prd_instock_text")
	private String prdInstockText;

	@SerializedName("payment_option_html")
	private String paymentOptionHtml;
	@SerializedName("cod_option_html")
	private String codOptionHtml;
	/**
	 * The "raw_data" object is parsed into RawData by the same Gson rules, and this stays null
	 * when the key is absent.
	 */
	@SerializedName("raw_data")
	private RawData rawData;

	private String pincode;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getGaqAction() {
		return gaqAction;
	}

	public void setGaqAction(String gaqAction) {
		this.gaqAction = gaqAction;
	}

	public ArrayList<String> getMessages() {
		return messages;
	}

	public void setMessages(ArrayList<String> messages) {
		this.messages = messages;
	}

	public String getPrdInstockText() {
		return prdInstockText;
	}

	public void setPrdInstockText(String prdInstockText) {
		this.prdInstockText = prdInstockText;
	}

	public String getPaymentOptionHtml() {
		return paymentOptionHtml;
	}

	public void setPaymentOptionHtml(String paymentOptionHtml) {
		this.paymentOptionHtml = paymentOptionHtml;
	}

	public String getCodOptionHtml() {
		return codOptionHtml;
	}

	public void setCodOptionHtml(String codOptionHtml) {
		this.codOptionHtml = codOptionHtml;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public RawData getRawData() {
		return rawData;
	}

	public void setRawData(RawData rawData) {
		this.rawData = rawData;
	}

}
