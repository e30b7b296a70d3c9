/*
 * Holds the full detail of one order as a flat set of independent fields. It repeats all eight
 * fields of MachineRecordBean with the same names and types, and adds check, delivery, express,
 * product, serial and store fields. The two classes share no parent type, so copying data between
 * them means calling each getter and setter by hand. A field added to one is not added to the
 * other. Nothing here validates, parses or cross-checks values.
 */
package com.galbevo.machine.entity;

public class MachineRecordDetailBean {

    private String address;
    private int applyStatus;
    private String applyStatusMsg;
    /**
     * checkDate and createDate are raw strings, so nothing here enforces any order between them or
     * any date format.
     */
    private String checkDate;
    private String createDate;
    /**
     * Three int codes, deliveryType, applyStatus and sendStatus, each sit beside a Msg string.
     * Every pair is set separately, so the two halves can disagree if only one is updated.
     */
    private int deliveryType;
    private String deliveryTypeMsg;
    /**
     * Until they are set, expressName and expressNo are null, so display code must handle a
     * missing value.
     */
    private String expressName;
    private String expressNo;
    private int machineNum;
    private String orderNo;
    private String orderRemark;
    private String productName;
    private String recieverName;
    private String recieverPhone;
    private int sendStatus;
    private String sendStatusMsg;
    /**
     * snNos is a single string with no structure imposed on it, and nothing checks its contents
     * against machineNum.
     */
    private String snNos;
    /**
     * The five store fields are independent, so a partly filled store, for example a name with no
     * address, is stored exactly as given.
     */
    private String storeAddress;
    private String storeManager;
    private String storeManagerMobile;
    private String storeName;
    private String storeNo;

    public String getAddress() {
        return address;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getApplyStatusMsg() {
        return applyStatusMsg;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getDeliveryTypeMsg() {
        return deliveryTypeMsg;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public int getMachineNum() {
        return machineNum;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getProductName() {
        return productName;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public String getRecieverPhone() {
        return recieverPhone;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public String getSendStatusMsg() {
        return sendStatusMsg;
    }

    public String getSnNos() {
        return snNos;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStoreManager() {
        return storeManager;
    }

    public String getStoreManagerMobile() {
        return storeManagerMobile;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setApplyStatusMsg(String applyStatusMsg) {
        this.applyStatusMsg = applyStatusMsg;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDeliveryTypeMsg(String deliveryTypeMsg) {
        this.deliveryTypeMsg = deliveryTypeMsg;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setMachineNum(int machineNum) {
        this.machineNum = machineNum;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public void setRecieverPhone(String recieverPhone) {
        this.recieverPhone = recieverPhone;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSendStatusMsg(String sendStatusMsg) {
        this.sendStatusMsg = sendStatusMsg;
    }

    public void setSnNos(String snNos) {
        this.snNos = snNos;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreManager(String storeManager) {
        this.storeManager = storeManager;
    }

    public void setStoreManagerMobile(String storeManagerMobile) {
        this.storeManagerMobile = storeManagerMobile;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }
}
