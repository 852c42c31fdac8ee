/*
 * Describes an order, covering totals and shipping, cash-on-delivery amounts, OrderItem entries,
 * address, customer, payment and shipping service, and copies it through a Parcel. writeToParcel
 * and the Parcel constructor walk the fields in one fixed order, and several fields change form on
 * the way. is_cod goes out as an int and comes back as a Boolean, and a null voucher discount or
 * tax amount is written as zero. is_returning_customer travels as a string, and only the shipping
 * service's name survives. order_items is written with OrderItem's own parcel format nested inside
 * this one.
 */
package com.brilemex.android.model.response.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilemex.android.model.response.account.Address;

import java.util.ArrayList;

public class SalesOrder implements Parcelable {
    private String created_at;
    private Float grand_total;
    private Float shipping_amount;
    private Float original_shipping_amount;
    private Integer shipping_time;
    private ArrayList<OrderItem> order_items;
    /**
     * is_cod is an Object: writeToParcel accepts a Boolean, an Integer or null, and after a parcel
     * round trip it always holds a Boolean.
     */
    private Object is_cod;
    private Float cod_service_amount;
    private Float cbd_service_amount;
    private Float cod_amount;
    private Float voucher_discount;
    private String order_code;
    private String id;
    private Address shipping_address;
    private String payment_method;
    /**
     * Unlike the other amounts, which are Float, tax_amount is kept and parceled as a String.
     */
    private String tax_amount;
    private boolean is_returning_customer;
    private Customer customer;
    private ShippingService shipping_service;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public boolean isIs_returning_customer() {
        return is_returning_customer;
    }

    public void setIs_returning_customer(boolean is_returning_customer) {
        this.is_returning_customer = is_returning_customer;
    }

    public String getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(String tax_amount) {
        this.tax_amount = tax_amount;
    }

    public ShippingService getShipping_service() {
        return shipping_service;
    }

    public void setShipping_service(ShippingService shipping_service) {
        this.shipping_service = shipping_service;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public Address getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(Address shipping_address) {
        this.shipping_address = shipping_address;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public Float getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(Float grand_total) {
        this.grand_total = grand_total;
    }

    public Float getShipping_amount() {
        return shipping_amount;
    }

    public void setShipping_amount(Float shipping_amount) {
        this.shipping_amount = shipping_amount;
    }

    public Float getOriginal_shipping_amount() {
        return original_shipping_amount;
    }

    public void setOriginal_shipping_amount(Float original_shipping_amount) {
        this.original_shipping_amount = original_shipping_amount;
    }

    public Integer getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(Integer shipping_time) {
        this.shipping_time = shipping_time;
    }

    public ArrayList<OrderItem> getOrder_items() {
        return order_items;
    }

    public void setOrder_items(ArrayList<OrderItem> order_items) {
        this.order_items = order_items;
    }

    /**
     * Callers must check the runtime type, which is Boolean after unparceling and otherwise
     * whatever the setter was given.
     */
    public Object getIs_cod() {
        return is_cod;
    }

    public void setIs_cod(Object is_cod) {
        this.is_cod = is_cod;
    }

    public Float getCod_service_amount() {
        return cod_service_amount;
    }

    public void setCod_service_amount(Float cod_service_amount) {
        this.cod_service_amount = cod_service_amount;
    }

    public Float getCbd_service_amount() {
        return cbd_service_amount;
    }

    public void setCbd_service_amount(Float cbd_service_amount) {
        this.cbd_service_amount = cbd_service_amount;
    }

    public Float getCod_amount() {
        return cod_amount;
    }

    public void setCod_amount(Float cod_amount) {
        this.cod_amount = cod_amount;
    }

    public Float getVoucher_discount() {
        return voucher_discount;
    }

    public void setVoucher_discount(Float voucher_discount) {
        this.voucher_discount = voucher_discount;
    }

    public SalesOrder(Parcel source) {
        created_at = source.readString();
        grand_total = source.readFloat();
        shipping_amount = source.readFloat();
        original_shipping_amount = source.readFloat();
        // writeValue and readValue tag the value's type, so a null shipping_time survives the
        // round trip as null. The amounts read with readFloat cannot do that.
        shipping_time = (Integer) source.readValue(Integer.class.getClassLoader());
        order_items = new ArrayList<>();
        source.readList(order_items, OrderItem.class.getClassLoader());
        // Produces a Boolean whatever type was written, since the comparison is true only for 1.
        is_cod = source.readInt()==1;
        cod_service_amount = source.readFloat();
        cbd_service_amount = source.readFloat();
        cod_amount = source.readFloat();
        voucher_discount = source.readFloat();
        order_code = source.readString();
        id = source.readString();
        shipping_address = source.readParcelable(Address.class.getClassLoader());
        payment_method = source.readString();
        tax_amount = source.readString();
        // Matches the "true" or "false" string that writeToParcel always writes, so readString
        // yields a non-null value for data this class produced.
        is_returning_customer = source.readString().equals("true");
        customer = source.readParcelable(Customer.class.getClassLoader());
        // Only the shipping service's name is carried. Every other ShippingService field is left
        // at its default after reading, and a missing service comes back with a null name.
        ShippingService shippingService = new ShippingService();
        shippingService.setName(source.readString());
        shipping_service = shippingService;
    }

    public static final Creator<SalesOrder> CREATOR = new Creator<SalesOrder>() {
        @Override
        public SalesOrder createFromParcel(Parcel in) {
            return new SalesOrder(in);
        }

        @Override
        public SalesOrder[] newArray(int size) {
            return new SalesOrder[size];
        }
    };

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(created_at);
        // grand_total, shipping_amount, original_shipping_amount and the three cod and cbd amounts
        // are unboxed with no default, so a null in any of them throws NullPointerException. Only
        // voucher_discount and tax_amount are given fallbacks.
        dest.writeFloat(grand_total);
        dest.writeFloat(shipping_amount);
        dest.writeFloat(original_shipping_amount);
        dest.writeValue(shipping_time);
        // Each OrderItem is written through its own writeToParcel, so a change to OrderItem's
        // field order also changes what this parcel carries.
        dest.writeList(order_items);
        // is_cod may hold a Boolean, an Integer or null. A Boolean is written as 1 or 0, null as
        // 0 and an Integer as its own value, so an Integer 1 comes back as true and an Integer 2 as
        // false. Any other type fails the cast.
        if(is_cod instanceof Boolean) {
            dest.writeInt(((Boolean)is_cod).booleanValue()?1:0);
        } else{
            dest.writeInt(is_cod == null ? 0 : (Integer) is_cod);
        }
        dest.writeFloat(cod_service_amount);
        dest.writeFloat(cbd_service_amount);
        dest.writeFloat(cod_amount);
        // A null discount is written as new Float("0"), which equals 0f, so it reads back as 0.0
        // rather than null.
        dest.writeFloat(voucher_discount==null?new Float("0"):voucher_discount);
        dest.writeString(order_code);
        dest.writeString(id);
        dest.writeParcelable(shipping_address, 0);
        dest.writeString(payment_method);
        // In the same way, a null tax_amount reads back as the string "0.0", and a set value such
        // as "12.5" travels unchanged.
        dest.writeString(tax_amount==null?"0.0":tax_amount);
        dest.writeString(is_returning_customer?"true":"false");
        dest.writeParcelable(customer,0);
        // Writes only the name, or null when there is no service. The constructor wraps that name
        // in a new ShippingService.
        dest.writeString(shipping_service != null ? shipping_service.getName() : null);
    }



}
