/*
 * Holds one catalog entry for a product listing and can be passed through an Android Parcel or
 * Java serialization. It carries display fields (name, thumbnail path, prices, discount, pixel
 * size) and a shortlist state. Parcel writing and reading share one fixed layout: a string array
 * holding slug, name, thumbnail path and the two timestamps, followed by the shortlist state as an
 * int. Price, old price, discount, width, height, catalog name and catalog slug are not in that
 * layout, so an item rebuilt from a Parcel has them at their defaults.
 */
package com.brilemex.android.model.response.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilemex.android.constants.Constants;

import java.io.Serializable;

public class CatalogItem implements Parcelable, Serializable {
    private long created_at;
    private long updated_at;
    private String name;
    private String thumbnail_path;
    private String slug;
    private String catalogName;
    private float price;
    private float oldPrice;
    private float discountPercent;
    private int shortListState;
    private String catalogSlug;
    private int width;
    private int height;

    /**
     * Sets the listing fields only. Name, thumbnail path and timestamps stay null or 0, and
     * shortListState keeps the int default 0 rather than the value the no-argument constructor
     * assigns.
     */
    public CatalogItem(String slug, String catalogName, String catalogSlug,int height,int width,float price,float oldPrice,float discountPercent){
        super();
        this.catalogName=catalogName;
        this.slug=slug;
        this.height=height;
        this.width=width;
        this.price=price;
        this.oldPrice=oldPrice;
        this.discountPercent=discountPercent;
        this.catalogSlug=catalogSlug;
    }

    public String getCatalogName() {
        return catalogName;
    }
    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }
    public float getPrice() {
        return price;
    }
    public void setPrice(float price) {
        this.price = price;
    }
    public float getOldPrice() {
        return oldPrice;
    }
    public void setOldPrice(float oldPrice) {
        this.oldPrice = oldPrice;
    }
    public float getDiscountPercent() {
        return discountPercent;
    }
    public void setDiscountPercent(float discountPercent) {
        this.discountPercent = discountPercent;
    }
    public String getCatalogSlug() {
        return catalogSlug;
    }
    public void setCatalogSlug(String catalogSlug) {
        this.catalogSlug = catalogSlug;
    }
    public int getWidth() {
        return width;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public int getHeight() {
        return height;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    /**
     * Releases the text fields and zeroes the timestamps; prices, sizes, catalog fields and
     * shortlist state are kept.
     */
    public void destroy(){
        thumbnail_path = null;
        name = null;
        slug = null;
        created_at = 0;
        updated_at = 0;
    }

    public CatalogItem() {
        super();
        shortListState = Constants.SHORTLIST_STATUS_COMPLETED;
    }

    /**
     * Reads exactly what writeToParcel writes, in the same order: the string array first, then the
     * int.
     */
    public CatalogItem(Parcel parcel) {
        super();
        String[] data = new String[11];

        // Android's readStringArray needs the target array length to equal the written length, so
        // this 11 must stay in step with the writer's.
        parcel.readStringArray(data);
        slug = data[0];
        name = data[1];
        thumbnail_path = data[2];
        // For Parcels made by writeToParcel, slots 3 and 4 hold decimal digit strings, so parsing
        // gives back the original values, e.g. "1700" becomes 1700.
        created_at = Long.parseLong(data[3]);
        updated_at = Long.parseLong(data[4]);

        shortListState = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // Only slots 0 to 4 are filled and the rest stay null. A null text field is sent as an
        // empty string, so a null name reads back as "".
        String[] data = new String[11];

        data[0] = slug == null ? "" : slug;
        data[1] = name == null ? "" : name;
        data[2] = thumbnail_path == null ? "" : thumbnail_path;

        data[3] = created_at == 0 ? "0" : created_at + "";
        data[4] = updated_at == 0 ? "0" : updated_at + "";

        parcel.writeStringArray(data);

        parcel.writeInt(shortListState);
    }

    /**
     * Lets Android rebuild single items and arrays of items from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CatalogItem createFromParcel(Parcel in) {
            return new CatalogItem(in);
        }

        @Override
        public CatalogItem[] newArray(int size) {
            return new CatalogItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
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

    public String getThumbnail_path() {
        return thumbnail_path;
    }

    public void setThumbnail_path(String thumbnail_path) {
        this.thumbnail_path = thumbnail_path;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public int getShortListState() {
        return shortListState;
    }

    public void setShortListState(int shortListState) {
        this.shortListState = shortListState;
    }
}
