/*
 * Turns a raw server reply for a numbered event into a ServiceResponse.
 */
package com.brilemex.android.parser;

import com.brilemex.android.model.response.ServiceResponse;

public interface IParser {

    public ServiceResponse parseData(int eventType, String response);
}
