/*
 * Carries a home segment's banner and category list across Android parcels, so the whole segment
 * can be passed in an Intent or Bundle. The parcel constructor and writeToParcel must agree field
 * by field, and the Product subclass appends its own fields after these two.
 */
package com.brilemex.android.model.response.homesegment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A home segment's banner and its categories, as the category page shows them.
 */
public class Segment implements Parcelable {
    private Banner banner;
    private ArrayList<Category> categories;

    public Segment() {
    }

    /**
     * Reads in the order writeToParcel writes: the banner, then the categories.
     */
    public Segment(Parcel in) {
        // Banner's class loader is passed so the banner can be rebuilt from the parcel; the
        // categories follow as a typed list built through Category.CREATOR.
        banner = in.readParcelable(Banner.class.getClassLoader());
        categories = in.createTypedArrayList(Category.CREATOR);
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Banner first, then the categories: Product writes after this call and reads after
        // super(in), so changing this order breaks Product too.
        dest.writeParcelable(banner, flags);
        dest.writeTypedList(categories);
    }

    public static final Creator<Segment> CREATOR = new Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel in) {
            return new Segment(in);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };
}
