package com.brilemex.android.model.response.common;

/**
 * The part every response shares: the JSON "success" flag, which decides between the success
 * and the error path of the parser.
 */
public class JabongBaseModel {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
