package com.brilemex.android.model.response.cart;

/**
 * The voucher applied to a cart, known by its code.
 */
public class Voucher {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
