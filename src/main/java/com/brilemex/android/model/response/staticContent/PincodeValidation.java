/*
 * A plain holder filled through its setters; both fields stay null until set, and only the
 * registration form has an entry here, read through getRegistrationForm.
 */
package com.brilemex.android.model.response.staticContent;

/**
 * Pincode messages: a title plus the registration form entry.
 */
public class PincodeValidation {
    private String title;
    private PincodeValidationItem registrationForm;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PincodeValidationItem getRegistrationForm() {
        return registrationForm;
    }

    public void setRegistrationForm(PincodeValidationItem registrationForm) {
        this.registrationForm = registrationForm;
    }
}
