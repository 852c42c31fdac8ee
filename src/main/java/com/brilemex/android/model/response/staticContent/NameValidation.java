/*
 * Holds a title, the NameValidationItem for the registration form and a Regex object. Callers
 * reach each one through its getter.
 */
package com.brilemex.android.model.response.staticContent;

public class NameValidation {
    private String title;
    private NameValidationItem registrationForm;
    /**
     * The Regex is kept beside the form item rather than inside it, and it holds the string under
     * the default key.
     */
    private Regex regex;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public NameValidationItem getRegistrationForm() {
        return registrationForm;
    }

    public void setRegistrationForm(NameValidationItem registrationForm) {
        this.registrationForm = registrationForm;
    }

    public Regex getRegex() {
        return regex;
    }

    public void setRegex(Regex regex) {
        this.regex = regex;
    }
}
