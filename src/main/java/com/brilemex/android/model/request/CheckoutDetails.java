package com.brilemex.android.model.request;

/**
 * Email and password handed to a checkout dialog, which prefills its email field from it.
 */
public class CheckoutDetails {
    private String email;
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
