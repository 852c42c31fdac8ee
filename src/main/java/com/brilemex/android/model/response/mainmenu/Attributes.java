/*
 * Holds a drawer menu item's four strings and copies them either from another Attributes or across
 * an Android parcel. The copy constructor and the parcel pair each list the fields in the same
 * order, so a new field must be added to all three.
 */
package com.brilemex.android.model.response.mainmenu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Name, key, icon URL and link of a drawer menu item.
 */
public class Attributes implements Parcelable {
    private String name;
    private String key;
    private String iconUrl;
    private String url;

    public Attributes() {
    }

    /**
     * Copies the four references; setters called on the source afterwards no longer reach this
     * copy.
     */
    public Attributes(Attributes in) {
        name = in.getName();
        key = in.getKey();
        iconUrl = in.getIconUrl();
        url = in.getUrl();
    }

    public Attributes(Parcel in) {
        name = in.readString();
        key = in.readString();
        iconUrl = in.readString();
        url = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, key, iconUrl, url must match the Parcel constructor, which reads the
        // strings back by position, not by name.
        dest.writeString(name);
        dest.writeString(key);
        dest.writeString(iconUrl);
        dest.writeString(url);
    }

    public static final Creator<Attributes> CREATOR = new Creator<Attributes>() {
        @Override
        public Attributes createFromParcel(Parcel in) {
            return new Attributes(in);
        }

        @Override
        public Attributes[] newArray(int size) {
            return new Attributes[size];
        }
    };
}
