package com.brilemex.android.model.response;

import com.brilemex.android.model.response.common.JabongBaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What a parsed server answer hands to the screens: the event type, the error code (6 = ok,
 * 1 = transport or parse failure, 4 = validation messages, 5 = error messages, 7 = auto-login
 * failed), the raw body and its JSON, and the model the parser built for the event.
 */
public class ServiceResponse {

    private int eventType;
    private int errorCode;
    private JabongBaseModel jabongBaseModel;
    private String jsonString;
    private JSONObject jsonResponse;
    private Object responseObject;
    private ArrayList<String> errorMessages;
    private String errorText;
    private Object requestData;
    private boolean retryLimitExceeded;
    private String message;
    private String addressId;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public JabongBaseModel getJabongBaseModel() {
        return jabongBaseModel;
    }

    public void setJabongBaseModel(JabongBaseModel jabongBaseModel) {
        this.jabongBaseModel = jabongBaseModel;
    }

    public String getJsonString() {
        return jsonString;
    }

    /**
     * Keeps the raw body and also parses it, so getJsonResponse gives the same answer as a
     * JSONObject. A body that is not a JSON object (e.g. the PHP-serialized one of event 72)
     * leaves the JSONObject null.
     */
    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
        try {
            this.jsonResponse = jsonString == null ? null : new JSONObject(jsonString);
        } catch (JSONException e) {
            this.jsonResponse = null;
        }
    }

    public JSONObject getJsonResponse() {
        return jsonResponse;
    }

    public void setJsonResponse(JSONObject jsonResponse) {
        this.jsonResponse = jsonResponse;
    }

    public Object getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(Object responseObject) {
        this.responseObject = responseObject;
    }

    public ArrayList<String> getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(ArrayList<String> errorMessages) {
        this.errorMessages = errorMessages;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public Object getRequestData() {
        return requestData;
    }

    public void setRequestData(Object requestData) {
        this.requestData = requestData;
    }

    public boolean isRetryLimitExceeded() {
        return retryLimitExceeded;
    }

    public void setRetryLimitExceeded(boolean retryLimitExceeded) {
        this.retryLimitExceeded = retryLimitExceeded;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
