package com.brilemex.android.model.response.cart;

/**
 * The shipping service of an order, known by its name.
 */
public class ShippingService {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
