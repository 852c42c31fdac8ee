/*
 * Holds a title string and three EmailValidationItem objects, one each for the login, checkout and
 * forgot-password forms. Each form can therefore carry its own blank and invalid strings.
 */
package com.brilemex.android.model.response.staticContent;

public class EmailValidation {
    private String title;
    /**
     * Each form field is a separate object, and any of them stays null until it is set or filled
     * from data with that key.
     */
    private EmailValidationItem loginForm;
    private EmailValidationItem checkoutForm;
    private EmailValidationItem forgotPasswordForm;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public EmailValidationItem getCheckoutForm() {
        return checkoutForm;
    }

    public void setCheckoutForm(EmailValidationItem checkoutForm) {
        this.checkoutForm = checkoutForm;
    }

    public EmailValidationItem getLoginForm() {
        return loginForm;
    }

    public void setLoginForm(EmailValidationItem loginForm) {
        this.loginForm = loginForm;
    }

    public EmailValidationItem getForgotPasswordForm() {
        return forgotPasswordForm;
    }

    public void setForgotPasswordForm(EmailValidationItem forgotPasswordForm) {
        this.forgotPasswordForm = forgotPasswordForm;
    }
}
