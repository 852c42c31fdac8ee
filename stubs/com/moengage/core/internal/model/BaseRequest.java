// Stand-in for the MoEngage core SDK's base request: the base URI that every call goes under.
package com.moengage.core.internal.model;

public class BaseRequest {

    /** Ends with "/". */
    public final String baseUri;

    public BaseRequest(String baseUri) {
        this.baseUri = baseUri;
    }
}
