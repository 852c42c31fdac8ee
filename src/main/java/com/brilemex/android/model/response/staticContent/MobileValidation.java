/*
 * A plain holder filled through its setters; both fields stay null until set, and only the
 * registration form has an entry here, read through getRegistrationForm.
 */
package com.brilemex.android.model.response.staticContent;

/**
 * Mobile number messages: a title plus the registration form entry.
 */
public class MobileValidation {
    private String title;
    private MobileValidationItem registrationForm;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MobileValidationItem getRegistrationForm() {
        return registrationForm;
    }

    public void setRegistrationForm(MobileValidationItem registrationForm) {
        this.registrationForm = registrationForm;
    }
}
