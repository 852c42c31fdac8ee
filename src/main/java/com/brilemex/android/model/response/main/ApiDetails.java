/*
 * Holds one API entry's name, url and cache time settings. Both cache values are stored as raw
 * strings, with no parsing or unit check here.
 */
package com.brilemex.android.model.response.main;

public class ApiDetails {
    /**
     * Starts empty rather than null, so getApiurl returns a non-null string unless setApiurl is
     * passed null.
     */
    private String apiurl = "";
    private String name;
    private String cacheresponsetimeunit, cacheresponsetime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCacheresponsetimeunit() {
        return cacheresponsetimeunit;
    }

    public void setCacheresponsetimeunit(String cacheresponsetimeunit) {
        this.cacheresponsetimeunit = cacheresponsetimeunit;
    }

    public String getCacheresponsetime() {
        return cacheresponsetime;
    }

    public void setCacheresponsetime(String cacheresponsetime) {
        this.cacheresponsetime = cacheresponsetime;
    }

    public String getApiurl() {
        return apiurl;
    }

    public void setApiurl(String apiurl) {
        this.apiurl = apiurl;
    }
}
