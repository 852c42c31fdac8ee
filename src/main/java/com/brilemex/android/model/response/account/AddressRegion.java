/*
 * A region value that can be passed through a Parcel, for example in Intent extras or saved state.
 * writeToParcel writes id, name and slug in that order, the Parcel constructor reads them back in
 * the same order, and CREATOR turns parcels back into objects.
 */
package com.brilemex.android.model.response.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping region (state) with its id, name and slug, as listed by the address regions call and
 * held by an Address.
 */
public class AddressRegion implements Parcelable {
    private String id;
    private String name;
    private String slug;

    public AddressRegion() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one and
     * not the other would shift values into the wrong fields.
     */
    public AddressRegion(Parcel in) {
        id = in.readString();
        name = in.readString();
        slug = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(slug);
    }

    public static final Creator<AddressRegion> CREATOR = new Creator<AddressRegion>() {
        @Override
        public AddressRegion createFromParcel(Parcel in) {
            return new AddressRegion(in);
        }

        @Override
        public AddressRegion[] newArray(int size) {
            return new AddressRegion[size];
        }
    };
}
