package com.brilemex.android.model.response.login;

/**
 * Reply to a login, sign-up, guest or social sign-in. status is "success" when it went through;
 * message then holds the customer id, and otherwise the text to show. request names the kind of
 * sign-in ("login", "register", "guest", "facebook", "google").
 */
public class LoginResponse {
    private String status;
    private String request;
    private String message;
    private String name;
    private String isWalletEnabled;
    private String walletBalance;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getisWalletEnabled() {
        return isWalletEnabled;
    }

    public void setisWalletEnabled(String isWalletEnabled) {
        this.isWalletEnabled = isWalletEnabled;
    }

    public String getwalletBalance() {
        return walletBalance;
    }

    public void setwalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }
}
