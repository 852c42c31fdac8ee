package com.brilemex.android.model.response.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A filter option of a catalog. It is sent as "dc=id-slug" when selected; for colour filters the
 * id is the colour itself.
 */
public class Facet implements Parcelable, Serializable {
    private String id;
    private String name;
    private String slug;
    private boolean selected;

    public Facet() {
    }

    public Facet(Facet facet) {
        id = facet.getId();
        name = facet.getName();
        slug = facet.getSlug();
        selected = facet.isSelected();
    }

    /**
     * Reads in the order writeToParcel writes: id, name, slug, then the selected flag as 1 or 0.
     */
    public Facet(Parcel in) {
        id = in.readString();
        name = in.readString();
        slug = in.readString();
        selected = in.readInt() == 1;
    }

    /**
     * Drops the text fields once the catalog holding this facet is discarded.
     */
    public void destroy() {
        id = null;
        name = null;
        slug = null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Parcelable.Creator<Facet> CREATOR = new Parcelable.Creator<Facet>() {
        @Override
        public Facet createFromParcel(Parcel in) {
            return new Facet(in);
        }

        @Override
        public Facet[] newArray(int size) {
            return new Facet[size];
        }
    };
}
