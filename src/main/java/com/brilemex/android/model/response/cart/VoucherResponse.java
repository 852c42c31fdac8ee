package com.brilemex.android.model.response.cart;

/**
 * Reply to applying or removing a voucher. Callers read only its success and, on failure, the
 * error messages, which the parser takes from the raw JSON.
 */
public class VoucherResponse {
}
