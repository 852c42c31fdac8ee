/*
 * Holds the name strings and limits for one form. There are four strings, invalid_regex, blank,
 * min_length and max_length, and two int bounds, min_char and max_char.
 */
package com.brilemex.android.model.response.staticContent;

public class NameValidationItem {
    /**
     * This and the next three fields are text. The two int fields below are the bounds themselves.
     */
    private String invalid_regex;
    private String blank;
    private String min_length;
    private String max_length;
    /**
     * Both bounds default to 0 when the data leaves them out, so a max_char of 0 arrives with the
     * same value as an unset one.
     */
    private int min_char;
    private int max_char;

    public String getInvalid_regex() {
        return invalid_regex;
    }

    public void setInvalid_regex(String invalid_regex) {
        this.invalid_regex = invalid_regex;
    }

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

    public String getMax_length() {
        return max_length;
    }

    public void setMax_length(String max_length) {
        this.max_length = max_length;
    }

    public int getMin_char() {
        return min_char;
    }

    public void setMin_char(int min_char) {
        this.min_char = min_char;
    }

    public int getMax_char() {
        return max_char;
    }

    public void setMax_char(int max_char) {
        this.max_char = max_char;
    }
}
