/*
 * Holds one order as read from the order detail response: status code, amount, dates, bought
 * products, receiver, shipping warehouse and delivery data. Every field has a plain getter and
 * setter with no checks, so whatever value the response carries is kept as is. The class is
 * Serializable and its ProductBean items are Serializable too, so a whole instance, product list
 * included, can be written into a Serializable extra or bundle.
 */
package com.galbevo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One order in full (rest/mall/orderdetail). orderStatus: 0 awaiting payment, 1 payment in
 * progress, 2 completed, 3 payment failed; the pay poller stops once it is above 1. deliveryType 1
 * is express delivery (expressName, expressNo); a storeNo names the warehouse that ships it. The
 * amount is in cents.
 */
public class OrderDetailBean implements Serializable {

    private String orderNo;
    private int orderStatus;
    private long orderAmount;
    /**
     * Dates stay as the strings received; nothing here parses them or checks their format.
     */
    private String createDate;
    private String paymentDate;
    private String sendStatusMsg;
    /**
     * Starts as an empty ArrayList, so a new instance that never gets a list returns an empty list
     * instead of null; setProductList replaces the reference with whatever it is given, null
     * included.
     */
    private List<ProductBean> productList = new ArrayList<>();
    private String recieverName;
    private String recieverPhone;
    private String address;
    /**
     * storeNo and the three store fields that follow describe the shipping warehouse; they are
     * separate fields, and nothing here keeps them consistent with each other.
     */
    private String storeNo;
    private String storeName;
    private String storeManager;
    private String storeManagerMobile;
    /**
     * deliveryType is the code, with 1 for express delivery; deliveryTypeMsg holds its display
     * text, and this class does not derive one from the other.
     */
    private int deliveryType;
    private String deliveryTypeMsg;
    private String expressName;
    private String expressNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * No range check: any int is stored, including values outside 0 to 3.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(long orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getSendStatusMsg() {
        return sendStatusMsg;
    }

    public void setSendStatusMsg(String sendStatusMsg) {
        this.sendStatusMsg = sendStatusMsg;
    }

    public List<ProductBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductBean> productList) {
        this.productList = productList;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public String getRecieverPhone() {
        return recieverPhone;
    }

    public void setRecieverPhone(String recieverPhone) {
        this.recieverPhone = recieverPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreManager() {
        return storeManager;
    }

    public void setStoreManager(String storeManager) {
        this.storeManager = storeManager;
    }

    public String getStoreManagerMobile() {
        return storeManagerMobile;
    }

    public void setStoreManagerMobile(String storeManagerMobile) {
        this.storeManagerMobile = storeManagerMobile;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryTypeMsg() {
        return deliveryTypeMsg;
    }

    public void setDeliveryTypeMsg(String deliveryTypeMsg) {
        this.deliveryTypeMsg = deliveryTypeMsg;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }
}
