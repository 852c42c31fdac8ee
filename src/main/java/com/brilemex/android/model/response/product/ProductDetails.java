/*
 * Holds a product details answer and copies it across an Android parcel so it can be passed in an
 * Intent or Bundle. thumbUrl and largeUrl are paired by index, so index i of each names the same
 * image at two sizes.
 */
package com.brilemex.android.model.response.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A product's details page: name, HTML specs and its image paths (small and large, in the same
 * order). error is empty unless the server reports one.
 */
public class ProductDetails implements Parcelable {
    private boolean success;
    /**
     * Starts as "" so a caller can test it as empty text without a null check; setError(null)
     * undoes that, and the null then also survives the parcel.
     */
    private String error = "";
    private String productId;
    private String productName;
    private String specs;
    private ArrayList<String> thumbUrl;
    private ArrayList<String> largeUrl;

    public ProductDetails() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public ProductDetails(Parcel in) {
        // success travels as an int, 1 for true; the reads follow writeToParcel's order exactly.
        success = in.readInt() == 1;
        error = in.readString();
        productId = in.readString();
        productName = in.readString();
        specs = in.readString();
        // A null list, written as such by writeStringList, reads back as null, not as an empty
        // list.
        thumbUrl = in.createStringArrayList();
        largeUrl = in.createStringArrayList();
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public ArrayList<String> getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(ArrayList<String> thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public ArrayList<String> getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(ArrayList<String> largeUrl) {
        this.largeUrl = largeUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven values in a fixed order: a field added here must be read at the same place in the
        // Parcel constructor, or every later field is read from the wrong slot.
        dest.writeInt(success ? 1 : 0);
        dest.writeString(error);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(specs);
        dest.writeStringList(thumbUrl);
        dest.writeStringList(largeUrl);
    }

    public static final Parcelable.Creator<ProductDetails> CREATOR = new Parcelable.Creator<ProductDetails>() {
        @Override
        public ProductDetails createFromParcel(Parcel in) {
            return new ProductDetails(in);
        }

        @Override
        public ProductDetails[] newArray(int size) {
            return new ProductDetails[size];
        }
    };
}
