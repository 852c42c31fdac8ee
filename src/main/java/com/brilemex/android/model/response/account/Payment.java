/*
 * Holds a checkout payment summary: the cart as a SalesOrder, cash-on-delivery settings kept as
 * strings, three float totals, the chosen method, and payment options keyed by string. It can
 * cross an Android Parcel boundary. The Parcel constructor reads exactly the sequence
 * writeToParcel writes: cart, four COD strings, three floats, method, then the option keys and
 * option values as two lists.
 */
package com.brilemex.android.model.response.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilemex.android.model.response.cart.SalesOrder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds a copy of the JSON-encoded response in high-level data structures and provides methods to retrieve this
 * data in an encapsulated fashion.
 */
@SuppressWarnings("unused")
public class Payment implements Parcelable {
  private SalesOrder                 cart;
  private String                     isCodEnabled;
  private String                     minCodAmount;
  private String                     maxCodAmount;
  private String                     codCost;
  private float                      subTotal;
  private float                      shippingAmount;
  private float                      grandTotal;
  private String                     paymentMethod;
  /**
   * writeToParcel calls keySet on this map directly, so the map must be non-null before the object
   * is parceled.
   */
  private HashMap<String, PaymentOption> paymentOptions;
  
  public HashMap<String, PaymentOption> getPaymentOptions() {
    return paymentOptions;
  }
  
  public void setPaymentOptions(final HashMap<String, PaymentOption> paymentOptions) {
    this.paymentOptions = paymentOptions;
  }
  
  public SalesOrder getCart() {
    return cart;
  }
  
  public void setCart(final SalesOrder cart) {
    this.cart = cart;
  }
  
  public String getIsCodEnabled() {
    return isCodEnabled;
  }
  
  public void setIsCodEnabled(final String isCodEnabled) {
    this.isCodEnabled = isCodEnabled;
  }
  
  public String getMinCodAmount() {
    return minCodAmount;
  }
  
  public void setMinCodAmount(final String minCodAmount) {
    this.minCodAmount = minCodAmount;
  }
  
  public String getMaxCodAmount() {
    return maxCodAmount;
  }
  
  public void setMaxCodAmount(final String maxCodAmount) {
    this.maxCodAmount = maxCodAmount;
  }
  
  public String getCodCost() {
    return codCost;
  }
  
  public void setCodCost(final String codCost) {
    this.codCost = codCost;
  }
  
  public float getSubTotal() {
    return subTotal;
  }
  
  public void setSubTotal(final float subTotal) {
    this.subTotal = subTotal;
  }
  
  public float getShippingAmount() {
    return shippingAmount;
  }
  
  public void setShippingAmount(final float shippingAmount) {
    this.shippingAmount = shippingAmount;
  }
  
  public float getGrandTotal() {
    return grandTotal;
  }
  
  public void setGrandTotal(final float grandTotal) {
    this.grandTotal = grandTotal;
  }
  
  public String getPaymentMethod() {
    return paymentMethod;
  }
  
  public void setPaymentMethod(final String paymentMethod) {
    this.paymentMethod = paymentMethod;
  }
  
  public Payment(Parcel in) {
    cart = in.readParcelable(SalesOrder.class.getClassLoader());
    isCodEnabled = in.readString();
    minCodAmount = in.readString();
    maxCodAmount = in.readString();
    codCost = in.readString();
    subTotal = in.readFloat();
    shippingAmount = in.readFloat();
    grandTotal = in.readFloat();
    paymentMethod = in.readString();
    
    // The payment options map is parceled as a list of keys followed by a list of values.
    ArrayList<String> keys = in.readArrayList(String.class.getClassLoader());
    ArrayList<PaymentOption> values = in.readArrayList(PaymentOption.class.getClassLoader());
  
    paymentOptions = new HashMap<>();
    
    // Pairs keys and values by position. With two entries, keys [k0, k1] and values [v0, v1]
    // rebuild {k0=v0, k1=v1}, so the values list must be at least as long as the keys list.
    for (int index = 0; index < keys.size(); index++) {
      paymentOptions.put(keys.get(index), values.get(index));
    }
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flag) {
    dest.writeParcelable(cart, 0);
    // Null strings are written as empty strings, so a field that was null reads back as an empty
    // string after a round trip, not as null.
    dest.writeString(isCodEnabled == null ? "" : isCodEnabled);
    dest.writeString(minCodAmount == null ? "" : minCodAmount);
    dest.writeString(maxCodAmount == null ? "" : maxCodAmount);
    dest.writeString(codCost == null ? "" : codCost);
    dest.writeFloat(subTotal);
    dest.writeFloat(shippingAmount);
    dest.writeFloat(grandTotal);
    dest.writeString(paymentMethod == null ? "" : paymentMethod);
    
    // Both lists come from the same unmodified HashMap, whose keySet and values iterate in the
    // same order. Index i of keys therefore matches index i of values, as the reading constructor
    // expects.
    ArrayList<String> keys = new ArrayList<>(paymentOptions.keySet());
    ArrayList<PaymentOption> values = new ArrayList<>(paymentOptions.values());
    
    dest.writeList(keys);
    dest.writeList(values);
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  /**
   * The framework looks up this field by the name CREATOR to rebuild Payment objects, each through
   * the Parcel constructor.
   */
  public static final Creator CREATOR = new Creator() {
    @Override
    public Payment createFromParcel(Parcel in) {
      return new Payment(in);
    }
    
    @Override
    public Payment[] newArray(int size) {
      return new Payment[size];
    }
  };
}
