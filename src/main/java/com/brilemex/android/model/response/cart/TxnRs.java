package com.brilemex.android.model.response.cart;

/**
 * The payment transaction result of an order: its status and, when it failed, the error text.
 */
public class TxnRs {
    private String status;
    private String error;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
