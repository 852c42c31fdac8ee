/*
 * Carries one postal address plus its AddressRegion and moves it in two ways: through Android
 * Parcels, via the Parcel constructor, writeToParcel and CREATOR, and into the default
 * SharedPreferences via persist. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them: nine strings from id to gender, then the region parcelable. persist
 * flattens the region into three separate entries for its id, name and slug.
 */
package com.brilemex.android.model.response.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.brilemex.android.constants.Constants;

/**
 * Holds a copy of the JSON-encoded response in high-level data structures and provides methods to retrieve this
 * data in an encapsulated fashion.
 */
@SuppressWarnings("unused")
public class Address implements Parcelable {
  /**
   * The string fields default to empty strings, so a freshly built Address persists empty values
   * rather than nulls. The region has no default and stays null until it is set.
   */
  private String        id                 = "";
  private String        recipient_name     = "";
  private String        shipping_Address   = "";
  private String        street_address     = "";
  private String        neighborhood       = "";
  private String        municipality       = "";
  private String        postal_code        = "";
  private String        phone              = "";
  private String        gender             = "";
  private AddressRegion address_region;
  
  /**
   * Leaves every string empty and the region null.
   */
  public Address() {
  }
  
  /**
   * Reads values back in the order writeToParcel wrote them. Swapping any two lines here without
   * the matching change there would silently put one field's value into another.
   */
  public Address(Parcel in) {
    id = in.readString();
    recipient_name = in.readString();
    shipping_Address = in.readString();
    street_address = in.readString();
    neighborhood = in.readString();
    municipality = in.readString();
    postal_code = in.readString();
    phone = in.readString();
    gender = in.readString();
    // The class loader of AddressRegion is passed so that the framework can resolve the region
    // class that writeParcelable recorded.
    address_region = in.readParcelable(AddressRegion.class.getClassLoader());
  }
  
  public String getGender() {
    return gender;
  }
  
  public void setGender(final String gender) {
    this.gender = gender;
  }
  
  public String getId() {
    return id;
  }
  
  public void setId(final String id) {
    this.id = id;
  }
  
  public String getRecipient_name() {
    return recipient_name;
  }
  
  public void setRecipient_name(final String recipient_name) {
    this.recipient_name = recipient_name;
  }
  
  public String getShipping_Address() {
    return shipping_Address;
  }
  
  public void setShipping_Address(final String shipping_Address) {
    this.shipping_Address = shipping_Address;
  }
  
  public String getStreet_address() {
    return street_address;
  }
  
  public void setStreet_address(final String street_address) {
    this.street_address = street_address;
  }
  
  public String getNeighborhood() {
    return neighborhood;
  }
  
  public void setNeighborhood(final String neighborhood) {
    this.neighborhood = neighborhood;
  }
  
  public String getMunicipality() {
    return municipality;
  }
  
  public void setMunicipality(final String municipality) {
    this.municipality = municipality;
  }
  
  public String getPostal_code() {
    return postal_code;
  }
  
  public void setPostal_code(final String postal_code) {
    this.postal_code = postal_code;
  }
  
  public String getPhone() {
    return phone;
  }
  
  public void setPhone(final String phone) {
    this.phone = phone;
  }
  
  public AddressRegion getAddress_region() {
    return address_region;
  }
  
  public void setAddress_region(final AddressRegion address_region) {
    this.address_region = address_region;
  }
  
  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are carried in the parcel.
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(recipient_name);
    dest.writeString(shipping_Address);
    dest.writeString(street_address);
    dest.writeString(neighborhood);
    dest.writeString(municipality);
    dest.writeString(postal_code);
    dest.writeString(phone);
    dest.writeString(gender);
    dest.writeParcelable(address_region, 0);
  }
  
  /**
   * The framework finds this field by its CREATOR name to rebuild instances. With the raw Creator
   * type, createFromParcel and newArray are typed only by their overriding return types.
   */
  public static final Creator CREATOR = new Creator() {
    @Override
    public Address createFromParcel(Parcel in) {
      return new Address(in);
    }
    
    @Override
    public Address[] newArray(int size) {
      return new Address[size];
    }
  };
  
  /**
   * Precondition: address_region must be set, because its getters are called without a null check.
   */
  public void persist(Context ctx) {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx)
        .edit();
    
    editor.putString(Constants.ADDRESS_ID, id);
    editor.putString(Constants.SHIPPING_ADDRESS, shipping_Address);
    editor.putString(Constants.RECIPIENT_NAME, recipient_name);
    editor.putString(Constants.STREET_ADDRESS, street_address);
    editor.putString(Constants.NEIGHBORHOOD, neighborhood);
    editor.putString(Constants.MUNICIPALITY, municipality);
    editor.putString(Constants.POSTAL_CODE, postal_code);
    editor.putString(Constants.PHONE, phone);
    editor.putString(Constants.GENDER, gender);
    // The region is stored as three separate string entries rather than as one object, because
    // SharedPreferences holds only simple values such as strings.
    editor.putString(Constants.ADDRESS_REGION_ID, address_region.getId());
    editor.putString(Constants.ADDRESS_REGION_NAME, address_region.getName());
    editor.putString(Constants.ADDRESS_REGION_SLUG, address_region.getSlug());
    
    // commit writes synchronously on the calling thread before it returns, unlike apply; its
    // boolean result is not checked here.
    editor.commit();
  }
}
