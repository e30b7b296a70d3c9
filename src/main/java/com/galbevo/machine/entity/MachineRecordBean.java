/*
 * Stores one order record as plain fields with paired accessors and no logic. Unlike
 * MachineDetailBean it does not implement Serializable, so as it stands it cannot pass through
 * Java serialization.
 */
package com.galbevo.machine.entity;

public class MachineRecordBean {

    private String address;
    /**
     * applyStatus and applyStatusMsg are stored separately, so a caller that changes the code must
     * also set the matching text itself.
     */
    private int applyStatus;
    private String applyStatusMsg;
    /**
     * createDate is kept as a raw string and is never parsed or checked.
     */
    private String createDate;
    /**
     * machineNum defaults to zero and accepts any int, negative values included, because the
     * setter has no range check.
     */
    private int machineNum;
    private String orderNo;
    private String recieverName;
    private String recieverPhone;

    public String getAddress() {
        return address;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getApplyStatusMsg() {
        return applyStatusMsg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getMachineNum() {
        return machineNum;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public String getRecieverPhone() {
        return recieverPhone;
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

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setMachineNum(int machineNum) {
        this.machineNum = machineNum;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public void setRecieverPhone(String recieverPhone) {
        this.recieverPhone = recieverPhone;
    }
}
