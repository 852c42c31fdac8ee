/*
 * Holds one search result document as Gson maps it from JSON. It carries a name, a thumbnail path,
 * two slugs and an in_stock int. It also keeps price, original price, absolute pricing and
 * quantity floats in three sets suffixed _IN, _SG and _AU. Only the _IN set has an extra base
 * price. Fields without SerializedName take their field name as the JSON key under Gson's default
 * naming, and the annotated ones map differently named keys.
 */
package com.brilemex.android.model.response.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchItem implements Parcelable {


    private String thumbnail_path;

    /**
     * The JSON key first_product_name fills this field, so getName returns that key's value.
     */
    @SerializedName("first_product_name")
    private String name;

    /**
     * The JSON key product_price_IN fills original_price_IN. The _SG and _AU original prices carry
     * no annotation, so they follow their own field names.
     */
    @SerializedName("product_price_IN")
    private float original_price_IN;
    private float base_price_IN;
    private float original_price_SG;
    private float original_price_AU;
    private float price_IN;
    private float price_SG;
    private float price_AU;
    private float absolute_pricing_enabled_IN;
    private float absolute_pricing_enabled_SG;
    private float absolute_pricing_enabled_AU;
    /**
     * The JSON key product_quantity_IN fills quantity_IN, while quantity_SG and quantity_AU use
     * their field names.
     */
    @SerializedName("product_quantity_IN")
    private float quantity_IN;
    private float quantity_SG;
    private float quantity_AU;
    /**
     * in_stock is an int, while the per-region numbers are floats, so getIn_stock returns it
     * unchanged as an int.
     */
    private int in_stock;

    /**
     * The two slug keys cross over: the JSON key slug fills template_slug, which getTemplateSlug
     * returns. That field has no setter, so only deserialization sets it.
     */
    @SerializedName("slug")
    private String template_slug;

    /**
     * The JSON key product_slug fills this field, which getSlug and setSlug use.
     */
    @SerializedName("product_slug")
    private String slug;

    /**
     * This setter and the numeric setters below take an int and widen it to the float field on
     * assignment. For example, 250 is stored as 250.0f.
     */
    public void setBase_price_IN(int base_price_IN) {
        this.base_price_IN = base_price_IN;
    }

    public void setIn_stock(int in_stock) {
        this.in_stock = in_stock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginal_price_IN(int original_price_IN) {
        this.original_price_IN = original_price_IN;
    }

    public void setOriginal_price_SG(int original_price_SG) {
        this.original_price_SG = original_price_SG;
    }

    public void setOriginal_price_AU(int original_price_AU) {
        this.original_price_AU = original_price_AU;
    }

    public void setPrice_IN(int price_IN) {
        this.price_IN = price_IN;
    }

    public void setPrice_SG(int price_SG) {
        this.price_SG = price_SG;
    }

    public void setPrice_AU(int price_AU) {
        this.price_AU = price_AU;
    }

    public void setAbsolute_pricing_enabled_IN(int absolute_pricing_enabled_IN) {
        this.absolute_pricing_enabled_IN = absolute_pricing_enabled_IN;
    }

    public void setAbsolute_pricing_enabled_SG(int absolute_pricing_enabled_SG) {
        this.absolute_pricing_enabled_SG = absolute_pricing_enabled_SG;
    }

    public void setAbsolute_pricing_enabled_AU(int absolute_pricing_enabled_AU) {
        this.absolute_pricing_enabled_AU = absolute_pricing_enabled_AU;
    }

    public void setQuantity_IN(int quantity_IN) {
        this.quantity_IN = quantity_IN;
    }

    public void setQuantity_SG(int quantity_SG) {
        this.quantity_SG = quantity_SG;
    }

    public void setQuantity_AU(int quantity_AU) {
        this.quantity_AU = quantity_AU;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setThumbnail_path(String thumbnail_path) {
        this.thumbnail_path = thumbnail_path;
    }

    public float getBase_price_IN() {
        return base_price_IN;
    }

    public int getIn_stock() {
        return in_stock;
    }

    public String getName() {
        return name;
    }

    public float getOriginal_price_IN() {
        return original_price_IN;
    }

    public float getOriginal_price_SG() {
        return original_price_SG;
    }

    public float getOriginal_price_AU() {
        return original_price_AU;
    }

    public float getPrice_IN() {
        return price_IN;
    }

    public float getPrice_SG() {
        return price_SG;
    }

    public float getPrice_AU() {
        return price_AU;
    }

    public float getAbsolute_pricing_enabled_IN() {
        return absolute_pricing_enabled_IN;
    }

    public float getAbsolute_pricing_enabled_SG() {
        return absolute_pricing_enabled_SG;
    }

    public float getAbsolute_pricing_enabled_AU() {
        return absolute_pricing_enabled_AU;
    }

    public float getQuantity_IN() {
        return quantity_IN;
    }

    public float getQuantity_SG() {
        return quantity_SG;
    }

    public float getQuantity_AU() {
        return quantity_AU;
    }

    /**
     * getSlug returns the product_slug value. Use getTemplateSlug for the value from the key named
     * slug.
     */
    public String getSlug() {
        return slug;
    }

    public String getTemplateSlug() {
        return template_slug;
    }

    public String getThumbnail_path() {
        return thumbnail_path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


    }

    protected SearchItem(Parcel in) {

    }

    /**
     * SearchGroupItem's Parcel constructor passes this CREATOR to createTypedArrayList, which
     * calls createFromParcel once for each list element.
     */
    public static final Parcelable.Creator<SearchItem> CREATOR = new Parcelable.Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel source) {
            return new SearchItem(source);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };
}
