/*
 * Holds a result count and the list of SearchItem documents, and moves them through a Parcel.
 * numFound is a separate int, so it can differ from the list's size; for example, it can be 40
 * while docs holds 10. The parcel holds the int followed by a typed list, and the Parcel
 * constructor reads them back in that order.
 */
package com.brilemex.android.model.response.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchGroupItem implements Parcelable {
    private int numFound;
    private List<SearchItem> docs;

    public SearchGroupItem(int numFound, List<SearchItem> docs) {
        this.numFound = numFound;
        this.docs = docs;
    }

    public void setNumFound(int numFound) {
        this.numFound = numFound;
    }

    public void setDocs(List<SearchItem> docs) {
        this.docs = docs;
    }

    public int getNumFound() {
        return numFound;
    }

    public List<SearchItem> getDocs() {
        return docs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // numFound must stay ahead of the list. The constructor calls readInt before
        // createTypedArrayList, and swapping either side would read list data as the count.
        dest.writeInt(this.numFound);
        dest.writeTypedList(this.docs);
    }

    protected SearchGroupItem(Parcel in) {
        this.numFound = in.readInt();
        // createTypedArrayList builds each element through SearchItem.CREATOR, so every document
        // comes back as whatever SearchItem's own Parcel constructor produces. A list written as
        // null reads back as null.
        this.docs = in.createTypedArrayList(SearchItem.CREATOR);
    }

    public static final Parcelable.Creator<SearchGroupItem> CREATOR = new Parcelable.Creator<SearchGroupItem>() {
        @Override
        public SearchGroupItem createFromParcel(Parcel source) {
            return new SearchGroupItem(source);
        }

        @Override
        public SearchGroupItem[] newArray(int size) {
            return new SearchGroupItem[size];
        }
    };
}
