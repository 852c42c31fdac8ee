/*
 * Wraps one SearchGroupItem under the name response, so it can be nested inside Search and passed
 * through a Parcel. Writing and reading are each a single nested Parcelable, so the parcel holds
 * only that item.
 */
package com.brilemex.android.model.response.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchGroup implements Parcelable {
    public SearchGroup(SearchGroupItem response) {
        this.response = response;
    }

    private SearchGroupItem response;

    public void setResponse(SearchGroupItem response) {
        this.response = response;
    }

    public SearchGroupItem getResponse() {
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fixed PARCELABLE_WRITE_RETURN_VALUE flag is passed here instead of the flags given
        // to this method. The constructor below reads the item back with readParcelable.
        dest.writeParcelable(response, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    protected SearchGroup(Parcel in) {
        // A response written as null comes back as null, so callers of getResponse must allow for
        // it.
        response = in.readParcelable(SearchGroupItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<SearchGroup> CREATOR = new Parcelable.Creator<SearchGroup>() {
        @Override
        public SearchGroup createFromParcel(Parcel in) {
            return new SearchGroup(in);
        }

        @Override
        public SearchGroup[] newArray(int size) {
            return new SearchGroup[size];
        }
    };
}
