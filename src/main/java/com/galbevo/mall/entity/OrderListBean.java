/*
 * Holds one summary row of the order list, with its number, status code, amount in cents, creation
 * date and bought products. Each field has a plain getter and setter, with no checks.
 */
package com.galbevo.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One order of the order list (rest/mall/orderlist). orderStatus: 0 awaiting payment, 1 payment
 * in progress, 2 completed, 3 payment failed. The amount is in cents.
 */
public class OrderListBean implements Serializable {

    private String orderNo;
    private int orderStatus;
    private long orderAmount;
    private String createDate;
    /**
     * Has no initializer, unlike the list in OrderDetailBean, so it stays null when no list is
     * set; code that iterates it has to handle null.
     */
    private List<ProductBean> productList;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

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

    public List<ProductBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductBean> productList) {
        this.productList = productList;
    }
}
