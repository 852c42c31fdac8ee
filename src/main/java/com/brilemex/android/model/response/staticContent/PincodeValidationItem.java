/*
 * Holds the pincode blank string, a min_length string and a min_char int count for one form.
 */
package com.brilemex.android.model.response.staticContent;

public class PincodeValidationItem {
    private String blank;
    private String min_length;
    /**
     * min_char is numeric and defaults to 0 if never set. min_length stays a separate string.
     */
    private int min_char;

    public String getBlank() {
        return blank;
    }

    public void setBlank(String blank) {
        this.blank = blank;
    }

    public String getMin_length() {
        return min_length;
    }

    public void setMin_length(String min_length) {
        this.min_length = min_length;
    }

    public int getMin_char() {
        return min_char;
    }

    public void setMin_char(int min_char) {
        this.min_char = min_char;
    }
}
