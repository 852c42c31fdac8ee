/*
 * Holds one string whose JSON key is default, a Java keyword, so SerializedName maps that key onto
 * defaultRegex.
 */
package com.brilemex.android.model.response.staticContent;

import com.google.gson.annotations.SerializedName;

public class Regex {
    @SerializedName("default")
    private String defaultRegex;

    public String getDefaultRegex() {
        return defaultRegex;
    }

    public void setDefaultRegex(String defaultRegex) {
        this.defaultRegex = defaultRegex;
    }
}
