package com.brilemex.android.model.response.staticContent;

/**
 * Password messages: a title plus the login form entry, which has the same blank, length and
 * bound fields as a name entry.
 */
public class PasswordValidation {
    private String title;
    private NameValidationItem loginForm;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public NameValidationItem getLoginForm() {
        return loginForm;
    }

    public void setLoginForm(NameValidationItem loginForm) {
        this.loginForm = loginForm;
    }
}
