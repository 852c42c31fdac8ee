/*
 * Holds the two email strings for one form, one under blank and one under invalid. EmailValidation
 * keeps one of these for each form.
 */
package com.brilemex.android.model.response.staticContent;

public class EmailValidationItem {
    private String blank;
    private String invalid;

    public String getBlank() {
        return blank;
    }

    public void setBlank(String blank) {
        this.blank = blank;
    }

    public String getInvalid() {
        return invalid;
    }

    public void setInvalid(String invalid) {
        this.invalid = invalid;
    }
}
