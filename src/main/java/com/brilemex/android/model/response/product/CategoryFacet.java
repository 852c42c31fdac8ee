/*
 * Holds one category facet (a name, a slug and a parent flag) and passes it through an Android
 * Parcel as a three-string array.
 */
package com.brilemex.android.model.response.product;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryFacet implements Parcelable {

    private String categorySlug;
    private String categoryName;
    private boolean isParent;

    public CategoryFacet() {
        super();
    }

    /**
     * Slot order matches writeToParcel: name, slug, then the flag as text. Boolean.parseBoolean
     * turns "true" in any case into true and anything else into false.
     */
    public CategoryFacet(Parcel in) {
        String[] data = new String[3];

        in.readStringArray(data);

        this.categoryName = data[0];
        this.categorySlug = data[1];
        this.isParent = Boolean.parseBoolean(data[2]);

    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null name or slug is sent as an empty string, so it reads back as "" rather than null.
        String[] data = new String[3];

        data[0] = categoryName == null ? "" : categoryName;
        data[1] = categorySlug == null ? "" : categorySlug;
        data[2] = isParent + "";

        out.writeStringArray(data);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategorySlug() { return categorySlug; }

    public void setCategorySlug(String categorySlug) {
        this.categorySlug = categorySlug;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isParent() {
        return isParent;
    }

    public void setParent(boolean isParent) {
        this.isParent = isParent;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CategoryFacet createFromParcel(Parcel in) {
            return new CategoryFacet(in);
        }

        @Override
        public CategoryFacet[] newArray(int size) {
            return new CategoryFacet[size];
        }
    };
}
