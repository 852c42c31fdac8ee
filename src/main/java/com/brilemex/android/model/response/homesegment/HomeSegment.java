/*
 * Bundles two Product lists and two banner lists, StripBanner and Banner, as independent fields
 * with no logic between them. Each getter returns the stored list reference as set. Each field
 * stays null until its setter runs, so a caller must check for null before iterating.
 */
package com.brilemex.android.model.response.homesegment;

import java.util.ArrayList;

public class HomeSegment {
    private ArrayList<Product> indexProductList;

    private ArrayList<Product> topProductList;
    private ArrayList<StripBanner> homeStripBanner;
    private ArrayList<Banner> homeBanner;

    public ArrayList<Product> getIndexProductList() {
        return indexProductList;
    }

    public void setIndexProductList(ArrayList<Product> indexProductList) {
        this.indexProductList = indexProductList;
    }

    public ArrayList<StripBanner> getHomeStripBanner() {
        return homeStripBanner;
    }

    public void setHomeStripBanner(ArrayList<StripBanner> homeStripBanner) {
        this.homeStripBanner = homeStripBanner;
    }

    public ArrayList<Banner> getHomeBanner() {
        return homeBanner;
    }

    public void setHomeBanner(ArrayList<Banner> homeBanner) {
        this.homeBanner = homeBanner;
    }

    public ArrayList<Product> getTopProductList() {
        return topProductList;
    }

    public void setTopProductList(ArrayList<Product> topProductList) {
        this.topProductList = topProductList;
    }
}
