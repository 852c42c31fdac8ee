/*
 * Wraps a page of sales orders together with a total order count and lets the pair travel through
 * an Android Parcel. The only constructor reads from a Parcel, the list first and the count
 * second, which matches the order writeToParcel uses.
 */
package com.brilemex.android.model.response.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilemex.android.model.response.cart.SalesOrder;

import java.util.ArrayList;

public class OrderList implements Parcelable {
  
  private ArrayList<SalesOrder> pagination;
  private int                   totalOrders;
  
  public int getTotalOrders() {
    return totalOrders;
  }
  
  public void setTotalOrders(final int totalOrders) {
    this.totalOrders = totalOrders;
  }
  
  public ArrayList<SalesOrder> getPagination() {
    return pagination;
  }
  
  public void setPagination(final ArrayList<SalesOrder> pagination) {
    this.pagination = pagination;
  }
  
  public OrderList(Parcel in) {
    // readList fills an existing list, so a fresh one is created first. SalesOrder's class loader
    // lets each element be rebuilt as its own type.
    pagination = new ArrayList<>();
    in.readList(pagination, SalesOrder.class.getClassLoader());
    totalOrders = in.readInt();
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(pagination);
    dest.writeInt(totalOrders);
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  public static final Creator<OrderList> CREATOR = new Creator<OrderList>() {
    @Override
    public OrderList createFromParcel(Parcel in) {
      return new OrderList(in);
    }
    
    @Override
    public OrderList[] newArray(int size) {
      return new OrderList[size];
    }
  };
}
