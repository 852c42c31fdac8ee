/*
 * Holds one product row of a category page and copies it across an Android parcel so a listing can
 * be passed between screens. Null is a valid value for the three boxed numbers, so code reading
 * them must check before unboxing.
 */
package com.brilemex.android.model.response.product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product listed on a category page. The old price and discount are null when the server
 * leaves them out.
 */
public class CategoryItem implements Parcelable {
    private String slug;
    private String name;
    private String imageUrl;
    private boolean isInStock;
    /**
     * Boxed Float rather than float: unboxing a null price into a float throws
     * NullPointerException.
     */
    private Float price;
    private Float oldPrice;
    private Integer discountPercent;

    public CategoryItem() {
    }

    /**
     * Reads in the order writeToParcel writes. The boxed numbers travel as values, so null stays
     * null.
     */
    public CategoryItem(Parcel in) {
        slug = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        // The stock flag travels as an int, 1 for in stock and 0 otherwise; any other value reads
        // as false.
        isInStock = in.readInt() == 1;
        // readValue pairs with writeValue below, which writes a type tag before the value, so a
        // null comes back null instead of 0.
        price = (Float) in.readValue(Float.class.getClassLoader());
        oldPrice = (Float) in.readValue(Float.class.getClassLoader());
        discountPercent = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Drops the text fields once the category holding this item is discarded.
     */
    public void destroy() {
        // The price fields and the stock flag keep their values; the string getters return null
        // afterwards.
        slug = null;
        name = null;
        imageUrl = null;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isInStock() {
        return isInStock;
    }

    public void setInStock(boolean isInStock) {
        this.isInStock = isInStock;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(Float oldPrice) {
        this.oldPrice = oldPrice;
    }

    public Integer getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(Integer discountPercent) {
        this.discountPercent = discountPercent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven fields in this order, matching the Parcel constructor; adding a field means adding
        // it at the same place in both.
        dest.writeString(slug);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeInt(isInStock ? 1 : 0);
        dest.writeValue(price);
        dest.writeValue(oldPrice);
        dest.writeValue(discountPercent);
    }

    public static final Parcelable.Creator<CategoryItem> CREATOR = new Parcelable.Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(Parcel in) {
            return new CategoryItem(in);
        }

        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };
}
