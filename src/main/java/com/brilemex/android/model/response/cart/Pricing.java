package com.brilemex.android.model.response.cart;

/**
 * One quantity a cart line may be changed to. The quantity is a string holding a whole number.
 */
public class Pricing {
    private String quantity;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
