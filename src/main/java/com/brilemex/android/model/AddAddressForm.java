/*
 * Holds the values typed into the add-address form as plain strings with getters and setters.
 * Nothing is validated or converted here, so any field may be null or empty until a caller fills
 * it.
 */
package com.brilemex.android.model;

/**
 * The fields of the add-address form, as turned into the address JSON of a new shipping address.
 */
public class AddAddressForm {
    private String firstName;
    private String phone;
    private String alternatePhone;
    private String address;
    private String locality;
    private String city;
    /**
     * Kept as a string, so a pincode with leading zeros is not changed.
     */
    private String pincode;
    /**
     * The state name and its region id are separate fields with no link between them here, so a
     * caller that changes one has to set the other as well.
     */
    private String state;
    private String stateId;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAlternatePhone() {
        return alternatePhone;
    }

    public void setAlternatePhone(String alternatePhone) {
        this.alternatePhone = alternatePhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }
}
