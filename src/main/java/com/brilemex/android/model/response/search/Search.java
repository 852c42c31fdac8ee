/*
 * Carries a search outcome between Android components as a Parcelable: a SearchGroup holding the
 * results, plus the search term and a country symbol string. It writes the nested group first and
 * then the two strings. The Parcel constructor, reached through CREATOR, reads them back in the
 * same order. Setters allow any field to be replaced after construction.
 */
package com.brilemex.android.model.response.search;

import android.os.Parcel;
import android.os.Parcelable;

public class Search implements Parcelable {
    private SearchGroup templates;
    private String searchTerm, countrySymbol;

    public Search(SearchGroup templates, String searchTerm, String countrySymbol) {
        this.templates = templates;
        this.searchTerm = searchTerm;
        this.countrySymbol = countrySymbol;
    }

    public void setTemplates(SearchGroup templates) {
        this.templates = templates;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setCountrySymbol(String countrySymbol) {
        this.countrySymbol = countrySymbol;
    }

    public SearchGroup getTemplates() {
        return templates;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getCountrySymbol() {
        return countrySymbol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three values in exactly this order. Adding, removing
        // or reordering a write here without the same change there shifts every later read onto
        // the wrong data.
        dest.writeParcelable(templates, flags);
        dest.writeString(searchTerm);
        dest.writeString(countrySymbol);
    }

    protected Search(Parcel in) {
        // Passing SearchGroup's class loader lets readParcelable find that class's CREATOR. A
        // templates value written as null reads back as null.
        templates = in.readParcelable(SearchGroup.class.getClassLoader());
        searchTerm = in.readString();
        countrySymbol = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild a Search from a parcel and to allocate typed
     * arrays of them.
     */
    public static final Parcelable.Creator<Search> CREATOR = new Parcelable.Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel in) {
            return new Search(in);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };
}
