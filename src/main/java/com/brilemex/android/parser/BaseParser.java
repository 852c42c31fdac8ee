/*
 * Converts a raw server reply for a numbered event into a ServiceResponse holding a success flag,
 * an error code and, on success, a typed result object. parseData sends the text to the String
 * overload of handleJsonResponse. That overload settles success in one of three ways: it is forced
 * true for event 15, read from a PHP-serialized "status" for event 72, or read from the JSON
 * "success" field. On success it calls parseJsonData, which picks a Gson model class by event
 * number; on failure it calls handleError, which turns server "messages" into error codes and
 * text. A JSONObject overload does the same from an already parsed object and adds special
 * handling for events 57 and 50.
 */
package com.brilemex.android.parser;

import com.google.gson.Gson;
import com.brilemex.android.model.response.InitApiResponse;
import com.brilemex.android.model.response.ServiceResponse;
import com.brilemex.android.model.response.account.OrderList;
import com.brilemex.android.model.response.account.Payment;
import com.brilemex.android.model.response.account.PincodeResponse;
import com.brilemex.android.model.response.account.UserAddresses;
import com.brilemex.android.model.response.cart.AddressRegions;
import com.brilemex.android.model.response.cart.Cart;
import com.brilemex.android.model.response.cart.TrackOrder;
import com.brilemex.android.model.response.cart.VoucherResponse;
import com.brilemex.android.model.response.cart.addCartResponse;
import com.brilemex.android.model.response.common.JabongBaseModel;
import com.brilemex.android.model.response.login.ApiSession;
import com.brilemex.android.model.response.login.ForgotPassword;
import com.brilemex.android.model.response.login.LoginResponse;
import com.brilemex.android.model.response.login.LogoutResponse;
import com.brilemex.android.model.response.offers.Offers;
import com.brilemex.android.model.response.payU.SerializedPhpParser;
import com.brilemex.android.model.response.product.Catalog;
import com.brilemex.android.model.response.product.Category;
import com.brilemex.android.model.response.product.ProductDetails;
import com.brilemex.android.model.response.search.Search;
import com.brilemex.android.model.response.search.SearchGroup;
import com.brilemex.android.model.response.search.SearchGroupItem;
import com.brilemex.android.model.response.search.SearchItem;
import com.brilemex.android.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, and each call builds its own ServiceResponse and Gson, so no state carries over
 * from one parse to the next.
 */
public class BaseParser implements IParser {

    @Override
    public ServiceResponse parseData(int eventType, String response) {
        try {
            return handleJsonResponse(eventType, response);
        } catch (Exception e) {
            // Reached only if something escapes handleJsonResponse; the fresh response carries
            // error code 1 and no event type or body.
            ServiceResponse serviceResponse = new ServiceResponse();
            serviceResponse.setErrorCode(1);
            return serviceResponse;
        }
    }

    /**
     * getBoolean throws JSONException when "success" is absent or not a boolean (org.json also
     * accepts the strings "true" and "false"), so the caller's catch turns such a reply into error
     * code 1.
     */
    protected JabongBaseModel parseBaseData(JSONObject response) throws  JSONException{
        JabongBaseModel jabongBaseModel = new JabongBaseModel();
        jabongBaseModel.setSuccess(response.getBoolean("success"));
        return jabongBaseModel;
    }

    /**
     * The base model, event type and JSON object are stored before branching, because handleError,
     * checkWhetherAutoLoginFailed and parseJsonData all read them back from serviceResponse.
     */
    protected ServiceResponse handleJsonResponse(int eventType, JSONObject response) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            JabongBaseModel jabongBaseModel = parseBaseData(response);
            serviceResponse.setJabongBaseModel(jabongBaseModel);
            serviceResponse.setEventType(eventType);
            serviceResponse.setJsonResponse(response);

            if (jabongBaseModel.isSuccess()) {
                //success case
                serviceResponse.setErrorCode(6);
                parseJsonData(serviceResponse);
            } else if (eventType == 57 && checkWhetherAutoLoginFailed(serviceResponse)) {
                serviceResponse.setErrorCode(7);
            } else {
                //failure cases handle
                handleError(serviceResponse);
            }
            // Runs after the success and failure branches alike, so the retry flag is set even on
            // a failed event 50.
            if (serviceResponse.getEventType() == 50) {
                JSONObject metadata = response.optJSONObject("metadata");
                if (metadata != null && metadata.optJSONObject("data") != null
                        && metadata.optJSONObject("data").has("over_trial_limit")) {
                    // Holds the over_trial_limit value itself; for example, metadata
                    // {"data":{"over_trial_limit":true}} sets the flag to true. A non-boolean
                    // value throws here and ends in error code 1.
                    boolean can_retry = metadata.optJSONObject("data").getBoolean("over_trial_limit");
                    serviceResponse.setRetryLimitExceeded(can_retry);
                }
            }

        } catch (Exception e) {
            // Overwrites whatever code the branches set, but fields already filled before the
            // exception stay on the returned response.
            serviceResponse.setErrorCode(1);
            e.printStackTrace();
        }
        return serviceResponse;
    }


    /**
     * The text of the reply is kept with setJsonString, which is what the Gson cases in
     * parseJsonData read.
     */
    protected ServiceResponse handleJsonResponse(int eventType, String response) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            JabongBaseModel jabongBaseModel = new JabongBaseModel();
            // Event 72 is the only event parsed as PHP serialization; every other event takes the
            // JSON route.
            if (eventType != 72) {
                if (eventType == 15) {
                    // Event 15 counts as success whatever the body holds, so parseJsonData always
                    // runs for it.
                    jabongBaseModel.setSuccess(true);
                } else {
                    try {
                        jabongBaseModel.setSuccess(new JSONObject(response).getBoolean("success"));
                    } catch (Exception e) {
                        jabongBaseModel.setSuccess(false);
                        response = "{\"success\":false}";
                        serviceResponse.setErrorCode(1);
                    }
                }
            } else {
                // this event returns a serialized PHP value instead of JSON
                LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) new SerializedPhpParser(response).parse();
                // A missing status unboxes null and throws NullPointerException; a non-Integer
                // value throws ClassCastException. Both are caught below and give code 1. For
                // example, status 1 is success and status 0 is failure.
                if (((Integer) map.get("status")) == 1) {
                    jabongBaseModel.setSuccess(true);
                } else {
                    jabongBaseModel.setSuccess(false);
                }
                // The parsed map becomes the result object; parseJsonData has no case for 72, so
                // its default branch leaves this map in place.
                serviceResponse.setResponseObject(map);
            }
            serviceResponse.setJabongBaseModel(jabongBaseModel);
            serviceResponse.setEventType(eventType);
            serviceResponse.setJsonString(response);
            if (jabongBaseModel.isSuccess()) {
                //success case
                serviceResponse.setErrorCode(6);
                parseJsonData(serviceResponse);
            } else {
                //failure cases handle
                handleError(serviceResponse);
            }
        } catch (Exception e) {
            serviceResponse.setErrorCode(1);
            e.printStackTrace();
        }

        return serviceResponse;
    }

    /**
     * Returns true only when session.redirectLogin exists and is true; a missing "session" object
     * throws JSONException, which is caught here and yields false.
     */
    private boolean checkWhetherAutoLoginFailed(ServiceResponse serviceResponse) {
        try {
            if (serviceResponse.getJsonResponse().getJSONObject("session").has("redirectLogin")) {
                return serviceResponse.getJsonResponse().getJSONObject("session").getBoolean("redirectLogin");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads "messages" from the stored JSON: a "validate" key wins and gives code 4; otherwise an
     * "error" key gives code 5 and fills the error message list. Without "messages" the code is
     * left as the caller set it.
     */
    protected void handleError(ServiceResponse serviceResponse) throws JSONException {
        JSONObject mJsonResponse = serviceResponse.getJsonResponse();
        if (Utils.isJsonObject(mJsonResponse, "messages")) {
            if (mJsonResponse.getJSONObject("messages").has("validate")) {
                serviceResponse.setErrorCode(4);
            } else if (mJsonResponse.getJSONObject("messages").has("error")) {
                serviceResponse.setErrorCode(5);
                ArrayList<String> strings = new ArrayList<>();

                // When "error" is an object, each value adds one string, and an array value adds
                // only its first element. For example, {"email":["Invalid"],"pwd":"Short"} gives
                // ["Invalid","Short"] in the order the keys iterate.
                if (Utils.isJsonObject(mJsonResponse.getJSONObject("messages"), "error")) {
                    Iterator<String> keys = mJsonResponse.getJSONObject("messages").getJSONObject("error").keys();
                    int count = 0;
                    while (keys.hasNext()) {
                        Object value = mJsonResponse.getJSONObject("messages").getJSONObject("error").get(keys.next());
                        if (value instanceof JSONArray) {
                            // count always equals the list size here, so add(count, …) simply
                            // appends.
                            strings.add(count, ((JSONArray) value).get(0).toString());
                        } else {
                            strings.add(count, value.toString());
                        }
                        count++;
                    }
                } else {
                    // When "error" is neither an object nor an array, getJSONArray throws
                    // JSONException, and the caller's catch turns that into code 1.
                    for (int count = 0; count < mJsonResponse.getJSONObject("messages").getJSONArray("error").length(); count++) {
                        strings.add(count, mJsonResponse.getJSONObject("messages").getJSONArray("error").getString(count));
                    }
                }
                serviceResponse.setErrorMessages(strings);
            }
        }
        // For events 4, 7, 11 and 23 with code 5, the error text is the first string of the
        // "error" array. If "error" was an object, getJSONArray throws and the caller records code
        // 1.
        if (serviceResponse.getErrorCode() != 4) {
            if (serviceResponse.getErrorCode() == 5) {
                int eventType = serviceResponse.getEventType();
                switch (eventType) {
                    case 4:
                    case 7:
                    case 11:
                    case 23:
                        serviceResponse.setErrorText(serviceResponse
                                .getJsonResponse().getJSONObject("messages")
                                .getJSONArray("error")
                                .getString(0));
                        break;
                }
            }
        }
    }


    /**
     * Deserializes the stored JSON text into the model class tied to the event number; several
     * events share a class. Events without a case leave the result object as it was.
     */
    protected void parseJsonData(ServiceResponse serviceResponse) throws JSONException {
        Gson gson = new Gson();
        int eventType = serviceResponse.getEventType();
        switch (eventType) {
            case 4:
                serviceResponse.setResponseObject(gson.fromJson(
                        serviceResponse.getJsonString(), LoginResponse.class));
                break;

            case 6:
                serviceResponse.setResponseObject(gson.fromJson(
                        serviceResponse.getJsonString(), ProductDetails.class));
                break;

            case 10:
            case 17:
            case 18:
                serviceResponse.setResponseObject(gson.fromJson(
                        serviceResponse.getJsonString(), Catalog.class));
                break;

            case 14:
                // Event 14 sets no result object; it only prints the JSON to standard output.
                System.out.println("sfnwekjfkjwhf         " + serviceResponse.getJsonResponse().toString());
                break;

            case 7:
                serviceResponse.setResponseObject(gson.fromJson(
                        serviceResponse.getJsonString(), LoginResponse.class));
                break;

            case 27:
                serviceResponse.setResponseObject(gson.fromJson(
                        serviceResponse.getJsonString(), LoginResponse.class));
                break;

            case 5:
                // Event 5 builds its Search result by hand instead of through Gson. It walks
                // templates[].doclist.docs[] and keeps only docs that have a product_price_IN
                // field. getJSONArray and getJSONObject throw when a key is missing, which ends in
                // code 1.
                JSONObject myJson = new JSONObject(serviceResponse.getJsonString());
                if (myJson.getJSONArray("templates") != null) {
                    List<SearchItem> searchItems = new ArrayList<>();
                    for (int count = 0; count < myJson.getJSONArray("templates").length(); count++) {
                        JSONObject doclist = myJson.getJSONArray("templates").getJSONObject(count).getJSONObject("doclist");
                        if(doclist != null && doclist.getJSONArray("docs") != null){
                            for (int innerCount = 0; innerCount < doclist.getJSONArray("docs").length(); innerCount++) {
                                JSONObject docs = doclist.getJSONArray("docs").getJSONObject(innerCount);
                                if(docs.has("product_price_IN")) {
                                    searchItems.add(gson.fromJson(docs.toString(), SearchItem.class));
                                }
                            }
                        }
                    }
                    // The group's count is the number of docs kept; for example, 3 of 5 docs with
                    // prices gives 3.
                    SearchGroupItem searchGroupItem = new SearchGroupItem(searchItems.size(),searchItems);
                    SearchGroup searchGroup = new SearchGroup(searchGroupItem);
                    Search search = new Search(searchGroup, myJson.getString("searchTerm"), myJson.getString("countrySymbol"));

                    // drop items whose slug starts with "express" and adjust the count
                    if(search.getTemplates() != null && search.getTemplates().getResponse() != null && search.getTemplates().getResponse().getNumFound() != 0) {
                        // Counts the docs removed because their slug begins with "express". The
                        // decrement of count rechecks the index that the next element shifts into.
                        // For example, numFound 5 with 2 such slugs leaves 3 docs and numFound 3.
                        int numFound = 0;
                        for (int count = 0; count < search.getTemplates().getResponse().getDocs().size(); count++) {
                            if (search.getTemplates().getResponse().getDocs().get(count).getSlug().indexOf("express") == 0) {
                                search.getTemplates().getResponse().getDocs().remove(count);
                                count--;
                                numFound++;
                            }
                        }
                        search.getTemplates().getResponse().setNumFound(search.getTemplates().getResponse().getNumFound()-numFound);
                    }
                    serviceResponse.setResponseObject(search);
                }
                break;

            case 22:
            case 49:
            case 50:
            case 51:
            case 59:
            case 60:
            case 73:
            case 75:
                serviceResponse.setResponseObject(gson.fromJson(
                        serviceResponse.getJsonString(), Cart.class));
                break;
            case 53:
                serviceResponse.setResponseObject(gson.fromJson(
                        serviceResponse.getJsonString(), Payment.class));
                break;


            case 31:
            case 67:
                serviceResponse.setResponseObject(gson.fromJson(
                        serviceResponse.getJsonString(), LoginResponse.class));
                break;

            case 23:
                serviceResponse.setResponseObject(gson.fromJson(
                        serviceResponse.getJsonString(), VoucherResponse.class));
                break;
            case 26:
                serviceResponse.setResponseObject(gson.fromJson(
                        serviceResponse.getJsonString(), VoucherResponse.class));
                break;
            case 33:
                serviceResponse.setResponseObject(gson.fromJson(
                        serviceResponse.getJsonString(), InitApiResponse.class));
                break;

            // Event 54's result is a plain String taken from metadata.items.text, and page_title
            // becomes the message.
            case 54:
                serviceResponse.setResponseObject(serviceResponse.getJsonResponse()
                        .getJSONObject("metadata")
                        .getJSONObject("items")
                        .getString("text"));
                serviceResponse.setMessage(serviceResponse.getJsonResponse()
                        .getJSONObject("metadata")
                        .getJSONObject("items")
                        .getString("page_title"));
                break;

            case 68:
            case 74:
                serviceResponse.setResponseObject(gson.fromJson(
                        serviceResponse.getJsonString(), Category.class));
                break;
            case 69:
                serviceResponse.setResponseObject(gson.fromJson(
                        serviceResponse.getJsonString(), ApiSession.class));
                break;

            case 55:
            case 79:
                serviceResponse.setResponseObject(gson.fromJson(serviceResponse
                        .getJsonString(), LoginResponse.class));
                break;

            case 15:
                serviceResponse.setResponseObject(gson.fromJson(serviceResponse
                        .getJsonString(), ForgotPassword.class));
                break;

            case 34:
                serviceResponse.setResponseObject(gson.fromJson(serviceResponse
                        .getJsonString(), PincodeResponse.class));
                break;
            case 39:
                serviceResponse.setResponseObject(gson.fromJson(serviceResponse
                        .getJsonString(), UserAddresses.class));
                break;
            case 38:
                if(Utils.isJsonObject(serviceResponse.getJsonResponse(), "messages")) {
                    // The message is the first entry of messages.success. The address id is
                    // metadata.shippingAddressId, or an empty string when that key is absent, as
                    // optString gives.
                    serviceResponse.setMessage(serviceResponse.getJsonResponse().getJSONObject("messages").optJSONArray("success").optString(0));
                }
                serviceResponse.setAddressId(serviceResponse.getJsonResponse().getJSONObject("metadata").optString("shippingAddressId"));
                break;
            case 65:
                serviceResponse.setResponseObject(gson.fromJson(serviceResponse.getJsonString(), UserAddresses.class));
                break;
            case 63:
                if(Utils.isJsonObject(serviceResponse.getJsonResponse(), "messages")) {
                    // Same handling as event 38: the first success message and the shipping
                    // address id from metadata.
                    serviceResponse.setMessage(serviceResponse.getJsonResponse().getJSONObject("messages").optJSONArray("success").optString(0));
                }
                serviceResponse.setAddressId(serviceResponse.getJsonResponse().getJSONObject("metadata").optString("shippingAddressId"));
                break;

            case 70:
                serviceResponse.setResponseObject(gson.fromJson(serviceResponse
                        .getJsonString(), OrderList.class));
                break;
            case 71:
                serviceResponse.setResponseObject(gson.fromJson(serviceResponse
                        .getJsonString(), OrderList.class));
                break;
            case 41:
                serviceResponse.setResponseObject(gson.fromJson(serviceResponse
                        .getJsonString(), LogoutResponse.class));
                break;
            case 76:
                serviceResponse.setResponseObject(gson.fromJson(serviceResponse
                        .getJsonString(), AddressRegions.class));
                break;

            case 78:
                serviceResponse.setResponseObject(gson.fromJson(serviceResponse
                        .getJsonString(), addCartResponse.class));
                break;

            case 77:
                serviceResponse.setResponseObject(gson.fromJson(serviceResponse
                        .getJsonString(),Offers.class));
                break;
            case 80:
                serviceResponse.setResponseObject(gson.fromJson(serviceResponse
                        .getJsonString(),TrackOrder.class));
                break;
            // Events not listed keep whatever result object was set earlier, or none at all.
            default:
                break;
        }
    }
}
