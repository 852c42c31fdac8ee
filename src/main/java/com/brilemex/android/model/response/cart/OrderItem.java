/*
 * Describes one line item: quantity, four float prices, weight, the product, lists of addons and
 * designs, a status and an id, and flattens it into a Parcel. A Parcel holds no field names, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. Adding
 * or reordering a field on one side without the other shifts every later read and corrupts the
 * rebuilt item. CREATOR is the entry point Android uses to rebuild single instances and arrays.
 */
package com.brilemex.android.model.response.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrderItem implements Parcelable {
    private String created_at;
    private Integer quantity;
    private Float tax_amount;
    private Float original_price;
    private Float paid_price;
    private Float taxable_price;
    private Double weight;
    private Product product;
    private ArrayList<Addon> addons;
    private ArrayList<Design> designs;
    private Status status;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Float getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(Float tax_amount) {
        this.tax_amount = tax_amount;
    }

    public Float getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(Float original_price) {
        this.original_price = original_price;
    }

    public Float getPaid_price() {
        return paid_price;
    }

    public void setPaid_price(Float paid_price) {
        this.paid_price = paid_price;
    }

    public Float getTaxable_price() {
        return taxable_price;
    }

    public void setTaxable_price(Float taxable_price) {
        this.taxable_price = taxable_price;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public ArrayList<Addon> getAddons() {
        return addons;
    }

    public void setAddons(ArrayList<Addon> addons) {
        this.addons = addons;
    }

    public ArrayList<Design> getDesigns() {
        return designs;
    }

    public void setDesigns(ArrayList<Design> designs) {
        this.designs = designs;
    }
    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public OrderItem(Parcel source) {
        created_at = source.readString();
        // readInt, readFloat and readDouble return primitives, so quantity, the prices and weight
        // are never null after unparceling, whatever they held before.
        quantity = source.readInt();
        tax_amount = source.readFloat();
        original_price = source.readFloat();
        paid_price = source.readFloat();
        taxable_price = source.readFloat();
        weight = source.readDouble();
        // writeParcelable records the object's class, so readParcelable needs a class loader that
        // can find Product. A null product is written as a null marker and reads back as null.
        product = source.readParcelable(Product.class.getClassLoader());
        // Read in the same order as writeToParcel writes
        addons = new ArrayList<>();
        // readList only appends, so a list that was null when written comes back here as an empty
        // list rather than null.
        source.readList(addons, Addon.class.getClassLoader());
        designs = new ArrayList<>();
        source.readList(designs, Design.class.getClassLoader());
        status = source.readParcelable(Status.class.getClassLoader());
        id = source.readString();
    }

    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(created_at);
        // Unboxes quantity, and the writes below unbox the prices and weight. Any of these being
        // null throws NullPointerException part way through writing.
        dest.writeInt(quantity);
        dest.writeFloat(tax_amount);
        dest.writeFloat(original_price);
        dest.writeFloat(paid_price);
        dest.writeFloat(taxable_price);
        dest.writeDouble(weight);
        // Flag 0 writes product with no special handling. Its class name goes into the parcel so
        // the reader can look the class up.
        dest.writeParcelable(product, 0);
        dest.writeList(addons);
        dest.writeList(designs);
        dest.writeParcelable(status, 0);
        dest.writeString(id);
    }



}
