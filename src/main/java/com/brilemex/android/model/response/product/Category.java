/*
 * Holds the data for one product category: a title, an id, a list of products and a list of
 * sub-category facets, and passes it through an Android Parcel. Each list is written behind a
 * marker string so the reader knows whether a list follows. Lists read back from a Parcel are
 * never null.
 */
package com.brilemex.android.model.response.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Category implements Parcelable {

    // properties
    private ArrayList<CategoryFacet> categories = new ArrayList<CategoryFacet>();
    private ArrayList<CategoryItem> products = new ArrayList<CategoryItem>();
    private String title;
    private String categoryId;

    // ctor
    public Category() {
        super();
    }

    /**
     * Shares the source's two list objects rather than copying them, and leaves title and
     * categoryId null.
     */
    public Category(Category category) {
        super();
        this.categories = category.getCategories();
        this.products = category.getProducts();
    }

    /**
     * Destroys each product and then drops the product list; an empty product list is kept as it
     * is. After this, writeToParcel sends the no-list markers.
     */
    public void destroy(){
        if(products != null && products.size()>0 ){
            for(CategoryItem item : products){
                item.destroy();
            }

            products = null;
        }

        if(categories != null){
            categories.clear();
            categories = null;
        }
    }

    public Category(Parcel in) {
        super();
        title = in.readString();
        categoryId = in.readString();
        // writeToParcel writes a marker in each branch, so this read lines up with it. Any marker
        // other than "products" leaves the field's initial empty list, so a null list comes back
        // as an empty one.
        if (in.readString().equalsIgnoreCase("products")) {
            products = new ArrayList<CategoryItem>();
            in.readTypedList(products, CategoryItem.CREATOR);
        }

        if (in.readString().equalsIgnoreCase("categories")) {
            categories = new ArrayList<CategoryFacet>();
            in.readTypedList(categories, CategoryFacet.CREATOR);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Order must match the Parcel constructor: title, id, product marker and list, then
        // category marker and list.
        dest.writeString(title);
        dest.writeString(categoryId);

        if (products != null) {
            dest.writeString("products");
            dest.writeTypedList(products);
        } else {
            dest.writeString("no_producst");
        }

        if (categories != null) {
            dest.writeString("categories");
            dest.writeTypedList(categories);
        } else{
            dest.writeString("no_refine");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<CategoryFacet> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CategoryFacet> categories) {
        this.categories = categories;
    }

    public ArrayList<CategoryItem> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<CategoryItem> products) {
        this.products = products;
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getCategoryId() { return categoryId; }

    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
