/*
 * Plain mutable holder for cart data: counts, contact numbers, stock status, shipping choice, two
 * SalesOrder references, pricing groups, a transaction result and a voucher. Every method is a
 * getter or setter over its own field, with no derived values, validation or Parcelable support.
 * Each field keeps whatever was last set and is null by default.
 */
package com.brilemex.android.model.response.cart;

import java.util.ArrayList;

public class Cart {
    /**
     * Boxed Integer and Double fields stay null until set, so unboxing a getter result without a
     * null check throws NullPointerException.
     */
    private Integer cartCount;
    private String customer_care_no;
    private String sms_verification_no;
    private Integer itemStockStatus;
    private String itemStockStatusMessage;
    private Voucher voucher;

    public String getitemStockStatusMessage() {
        return itemStockStatusMessage;
    }

    public void setitemStockStatusMessage(String itemStockStatusMessage) {
        this.itemStockStatusMessage = itemStockStatusMessage;
    }

    public Integer getitemStockStatus() {
        return itemStockStatus;
    }

    public void setitemStockStatus(Integer itemStockStatus) {
        this.itemStockStatus = itemStockStatus;
    }

    public String getSms_verification_no() {
        return sms_verification_no;
    }

    public void setSms_verification_no(String sms_verification_no) {
        this.sms_verification_no = sms_verification_no;
    }

    public String getCustomer_care_no() {
        return customer_care_no;
    }

    public void setCustomer_care_no(String customer_care_no) {
        this.customer_care_no = customer_care_no;
    }

    private String expected_dispatch_date;
    /**
     * order and salesOrder are separate fields of the same type with independent accessors.
     * Setting one leaves the other untouched.
     */
    private SalesOrder order;
    private SalesOrder salesOrder;
    private String shippingService;
    private String expectedShippingDate;
    private Integer priorityShippingService;

    public SalesOrder getOrder() {
        return order;
    }

    public void setOrder(SalesOrder order) {
        this.order = order;
    }

    public SalesOrder getSalesOrder() {
        return salesOrder;
    }

    public void setSalesOrder(SalesOrder salesOrder) {
        this.salesOrder = salesOrder;
    }

    public String getShippingService() {
        return shippingService;
    }

    public void setShippingService(String shippingService) {
        this.shippingService = shippingService;
    }

    public String getExpectedShippingDate() {
        return expectedShippingDate;
    }

    public void setExpectedShippingDate(String expectedShippingDate) {
        this.expectedShippingDate = expectedShippingDate;
    }

    public Integer getPriorityShippingService() {
        return priorityShippingService;
    }

    public void setPriorityShippingService(Integer priorityShippingService) {
        this.priorityShippingService = priorityShippingService;
    }

    public Integer getCartCount() {
        return cartCount;
    }

    public void setCartCount(Integer cartCount) {
        this.cartCount = cartCount;
    }

    public Integer getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(Integer totalOrders) {
        this.totalOrders = totalOrders;
    }

    /**
     * Returns the boxed total as stored, which is null until setTotalAmount is given a value.
     */
    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    private Integer totalOrders;
    private Double totalAmount;
    private String salesOrderId;
    /**
     * Each list element is an array of Pricing, so the field holds groups of pricings rather than
     * single entries. The getter returns the stored list itself, so changes made through it show
     * up in this Cart.
     */
    private ArrayList<Pricing[]> pricings;
    private TxnRs txnRs;

    public String getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(String salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public ArrayList<Pricing[]> getPricings() {
        return pricings;
    }

    /**
     * Stores the given reference without copying, so the caller and this Cart share one list
     * afterwards.
     */
    public void setPricings(ArrayList<Pricing[]> pricings) {
        this.pricings = pricings;
    }

    public TxnRs getTxnRs() {
        return txnRs;
    }

    public void setTxnRs(TxnRs txnRs) {
        this.txnRs = txnRs;
    }

    public String getExpected_dispatch_date() {
        return expected_dispatch_date;
    }

    public void setExpected_dispatch_date(String expected_dispatch_date) {
        this.expected_dispatch_date = expected_dispatch_date;
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }


}
