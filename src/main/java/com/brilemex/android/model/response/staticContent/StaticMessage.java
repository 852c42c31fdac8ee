/*
 * Groups the field settings of the static message block into five objects, for pincode, mobile,
 * name, password and email. Each one is reached through its own getter and setter, and Data holds
 * one StaticMessage.
 */
package com.brilemex.android.model.response.staticContent;

public class StaticMessage {
    private PincodeValidation pincode;

    /**
     * Each getter here returns null until its setter runs or the object is filled from data with
     * that key.
     */
    public PincodeValidation getPincode() {
        return pincode;
    }

    public void setPincode(PincodeValidation pincode) {
        this.pincode = pincode;
    }

    /**
     * These four fields are declared after the pincode accessors. Where a field sits in the class
     * does not change how its getter and setter reach it.
     */
    private MobileValidation mobile;
    private NameValidation name;
    private PasswordValidation password;
    private EmailValidation email;

    public MobileValidation getMobile() {
        return mobile;
    }

    public void setMobile(MobileValidation mobile) {
        this.mobile = mobile;
    }

    public NameValidation getName() {
        return name;
    }

    public void setName(NameValidation name) {
        this.name = name;
    }

    public PasswordValidation getPassword() {
        return password;
    }

    public void setPassword(PasswordValidation password) {
        this.password = password;
    }

    public EmailValidation getEmail() {
        return email;
    }

    public void setEmail(EmailValidation email) {
        this.email = email;
    }
}
