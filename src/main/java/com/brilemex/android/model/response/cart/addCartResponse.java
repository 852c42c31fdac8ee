package com.brilemex.android.model.response.cart;

/**
 * Reply to adding an order or an item to the cart. idAddedToCart is 1 when something was added;
 * otherwise msg tells why not.
 */
public class addCartResponse {
    private boolean success;
    private int idAddedToCart;
    private String msg;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getIdAddedToCart() {
        return idAddedToCart;
    }

    public void setIdAddedToCart(int idAddedToCart) {
        this.idAddedToCart = idAddedToCart;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
