/*
 * Describes one payment option with a label, a numeric id, a description and an icon name.
 * writeToParcel and the Parcel constructor both handle these as string, int, string, string in
 * that order. Nulls are written as empty strings.
 */
package com.brilemex.android.model.response.account;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentOption implements Parcelable {
  
  private String label;
  private int    option_id;
  private String desc;
  private String iconName;
  
  public String getIconName() {
    return iconName;
  }
  
  public void setIconName(final String iconName) {
    this.iconName = iconName;
  }
  
  public String getLabel() {
    return label;
  }
  
  public void setLabel(final String label) {
    this.label = label;
  }
  
  public int getOption_id() {
    return option_id;
  }
  
  public void setOption_id(final int option_id) {
    this.option_id = option_id;
  }
  
  public String getDesc() {
    //Strips HTML tags, tabs and runs of four spaces.
    desc = desc.replaceAll("\\<.*?>", "");
    desc = desc.replaceAll("\\t", "");
    desc = desc.replaceAll("    ", "");
    return desc;
  }
  
  public void setDesc(final String desc) {
    this.desc = desc;
  }
  
  public PaymentOption(Parcel in) {
    label = in.readString();
    option_id = in.readInt();
    desc = in.readString();
    iconName = in.readString();
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(label == null ? "" : label);
    dest.writeInt(option_id);
    dest.writeString(desc == null ? "" : desc);
    dest.writeString(iconName == null ? "" : iconName);
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  public static final Creator CREATOR = new Creator() {
    @Override
    public PaymentOption createFromParcel(Parcel in) {
      return new PaymentOption(in);
    }
    
    @Override
    public PaymentOption[] newArray(int size) {
      return new PaymentOption[size];
    }
  };
}
