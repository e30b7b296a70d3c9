/*
 * Holds two independent lists, one of ProductBean entries and one of SwapSnListBean entries, and
 * each element is a plain settable record with no logic of its own. The outer holder is not
 * Serializable, but both nested classes are. So single list elements can pass through Java
 * serialization, while the holder as a whole cannot. Nothing links a product entry to a swap
 * entry.
 */
package com.galbevo.machine.entity;

import java.io.Serializable;
import java.util.List;

public class CycleMachineBean {

    /**
     * Both list fields start null and stay null until their setter runs, so callers must check for
     * null before iterating either one.
     */
    private List<ProductBean> productList;
    private List<SwapSnListBean> swapSnList;

    public List<ProductBean> getProductList() {
        return productList;
    }

    public List<SwapSnListBean> getSwapSnList() {
        return swapSnList;
    }

    /**
     * The setter keeps the caller's list reference, so later changes made through that list are
     * seen here too.
     */
    public void setProductList(List<ProductBean> productList) {
        this.productList = productList;
    }

    public void setSwapSnList(List<SwapSnListBean> swapSnList) {
        this.swapSnList = swapSnList;
    }

    /**
     * Every field starts at Java's default, null for strings and zero for ints. No setter checks
     * or converts its input, and expireDate and standardDate stay raw strings in whatever format
     * the producer wrote.
     */
    public static class SwapSnListBean implements Serializable{

        private String exProductTypes;
        private String expireDate;
        /**
         * machineType is paired by name with machineTypeMsg, but nothing keeps the two in step, so
         * setting one leaves the other unchanged.
         */
        private int machineType;
        private String machineTypeMsg;
        private String posType;
        private int remainActiveDays;
        private String standardDate;
        private String swapSnNo;

        public String getExProductTypes() {
            return exProductTypes;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public int getMachineType() {
            return machineType;
        }

        public String getMachineTypeMsg() {
            return machineTypeMsg;
        }

        public String getPosType() {
            return posType;
        }

        public int getRemainActiveDays() {
            return remainActiveDays;
        }

        public String getStandardDate() {
            return standardDate;
        }

        public String getSwapSnNo() {
            return swapSnNo;
        }

        public void setExProductTypes(String exProductTypes) {
            this.exProductTypes = exProductTypes;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public void setMachineType(int machineType) {
            this.machineType = machineType;
        }

        public void setMachineTypeMsg(String machineTypeMsg) {
            this.machineTypeMsg = machineTypeMsg;
        }

        public void setPosType(String posType) {
            this.posType = posType;
        }

        public void setRemainActiveDays(int remainActiveDays) {
            this.remainActiveDays = remainActiveDays;
        }

        public void setStandardDate(String standardDate) {
            this.standardDate = standardDate;
        }

        public void setSwapSnNo(String swapSnNo) {
            this.swapSnNo = swapSnNo;
        }
    }

    public static class ProductBean implements Serializable{

        /**
         * The isCheckAble getter and setCheckAble setter follow the JavaBeans boolean pattern,
         * which names the property checkAble, while the field itself keeps the is prefix.
         */
        private boolean isCheckAble;
        private String productName;
        private int productType;

        public String getProductName() {
            return productName;
        }

        public int getProductType() {
            return productType;
        }

        public boolean isCheckAble() {
            return isCheckAble;
        }

        public void setCheckAble(boolean checkAble) {
            isCheckAble = checkAble;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }
    }
}
