/*
 * Carries the state of one machine as a flat set of independent fields, each with its own accessor
 * and no validation, derivation or cross-field rule. Several values come as an int field next to a
 * String field of the same stem ending in Msg, such as activeStatus and activeStatusMsg. The class
 * stores both as given and never derives one from the other. It implements Serializable without
 * declaring a serialVersionUID, so Java computes one from the class shape, and any change to the
 * fields changes that value.
 */
package com.galbevo.machine.entity;

import java.io.Serializable;

public class MachineDetailBean implements Serializable{

    /**
     * Int fields default to zero when never set, so a zero here cannot be told apart from a value
     * that was never supplied.
     */
    private int activeStatus;
    private String activeStatusMsg;
    /**
     * boundMerchantName and boundMerchantNo are set separately, as are transferBuddyName and
     * transferBuddyNo, so setting one half of a pair leaves the other half as it was.
     */
    private String boundMerchantName;
    private String boundMerchantNo;
    private int brandType;
    private String deviceType;
    /**
     * expireDate and operateDate are plain strings that nothing parses, so comparing or sorting
     * them depends on the format the source used.
     */
    private String expireDate;
    private int machineLabel;
    private String machineLabelMsg;
    private int machineStatus;
    private String machineStatusMsg;
    private int machineType;
    private String machineTypeMsg;
    private String operateDate;
    private String policyName;
    private String policyNo;
    private int productType;
    /**
     * remainActiveDays is stored as given and is never recomputed from expireDate, so the two can
     * disagree if only one of them is set.
     */
    private int remainActiveDays;
    private String snNo;
    private String transferBuddyName;
    private String transferBuddyNo;

    public int getActiveStatus() {
        return activeStatus;
    }

    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    public String getBoundMerchantName() {
        return boundMerchantName;
    }

    public String getBoundMerchantNo() {
        return boundMerchantNo;
    }

    public int getBrandType() {
        return brandType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public int getMachineLabel() {
        return machineLabel;
    }

    public String getMachineLabelMsg() {
        return machineLabelMsg;
    }

    public int getMachineStatus() {
        return machineStatus;
    }

    public String getMachineStatusMsg() {
        return machineStatusMsg;
    }

    public int getMachineType() {
        return machineType;
    }

    public String getMachineTypeMsg() {
        return machineTypeMsg;
    }

    public String getOperateDate() {
        return operateDate;
    }

    public String getPolicyName() {
        return policyName;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public int getProductType() {
        return productType;
    }

    public int getRemainActiveDays() {
        return remainActiveDays;
    }

    public String getSnNo() {
        return snNo;
    }

    public String getTransferBuddyName() {
        return transferBuddyName;
    }

    public String getTransferBuddyNo() {
        return transferBuddyNo;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setActiveStatusMsg(String activeStatusMsg) {
        this.activeStatusMsg = activeStatusMsg;
    }

    public void setBoundMerchantName(String boundMerchantName) {
        this.boundMerchantName = boundMerchantName;
    }

    public void setBoundMerchantNo(String boundMerchantNo) {
        this.boundMerchantNo = boundMerchantNo;
    }

    public void setBrandType(int brandType) {
        this.brandType = brandType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setMachineLabel(int machineLabel) {
        this.machineLabel = machineLabel;
    }

    public void setMachineLabelMsg(String machineLabelMsg) {
        this.machineLabelMsg = machineLabelMsg;
    }

    public void setMachineStatus(int machineStatus) {
        this.machineStatus = machineStatus;
    }

    public void setMachineStatusMsg(String machineStatusMsg) {
        this.machineStatusMsg = machineStatusMsg;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public void setMachineTypeMsg(String machineTypeMsg) {
        this.machineTypeMsg = machineTypeMsg;
    }

    public void setOperateDate(String operateDate) {
        this.operateDate = operateDate;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setRemainActiveDays(int remainActiveDays) {
        this.remainActiveDays = remainActiveDays;
    }

    /**
     * snNo is a single string with no format check, and setSnNo stores null or empty input
     * unchanged.
     */
    public void setSnNo(String snNo) {
        this.snNo = snNo;
    }

    public void setTransferBuddyName(String transferBuddyName) {
        this.transferBuddyName = transferBuddyName;
    }

    public void setTransferBuddyNo(String transferBuddyNo) {
        this.transferBuddyNo = transferBuddyNo;
    }
}
