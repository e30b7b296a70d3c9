/*
 * Holds the full detail of one withdrawal order. It keeps the order number, apply and pay times, a
 * status code with its message, a failure message, the settlement bank name and card number, and
 * four int amounts for the applied sum, fee, tax and paid sum. All fields are plain properties. No
 * method computes one amount from the others, so any relation between them is left to whoever
 * fills the object. WithdrawRecordBean has seven of these same fields with the same names and
 * types.
 */
package com.galbevo.rxpay.entity;

public class WithdrawDetailBean {
    private String applyTime;
    /**
     * Amounts are int with no unit conversion here. The largest value an int can hold is
     * 2147483647.
     */
    private int cashApplyAmt;
    private int cashFee;
    private String cashOrderNo;
    private int cashPayAmt;
    /**
     * Status code kept apart from cashStatusMsg; the class keeps no link between them, so changing
     * one leaves the other as it was.
     */
    private int cashStatus;
    private String cashStatusMsg;
    private int cashTaxAmt;
    /**
     * Set independently of cashStatus; nothing clears it when the status changes.
     */
    private String failMsg;
    private String payTime;
    private String settleBankCardNo;
    private String settleBankName;

    public String getApplyTime() {
        return applyTime;
    }

    public int getCashApplyAmt() {
        return cashApplyAmt;
    }

    public int getCashFee() {
        return cashFee;
    }

    public String getCashOrderNo() {
        return cashOrderNo;
    }

    public int getCashPayAmt() {
        return cashPayAmt;
    }

    public int getCashStatus() {
        return cashStatus;
    }

    public String getCashStatusMsg() {
        return cashStatusMsg;
    }

    public int getCashTaxAmt() {
        return cashTaxAmt;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getSettleBankCardNo() {
        return settleBankCardNo;
    }

    public String getSettleBankName() {
        return settleBankName;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setCashApplyAmt(int cashApplyAmt) {
        this.cashApplyAmt = cashApplyAmt;
    }

    public void setCashFee(int cashFee) {
        this.cashFee = cashFee;
    }

    public void setCashOrderNo(String cashOrderNo) {
        this.cashOrderNo = cashOrderNo;
    }

    public void setCashPayAmt(int cashPayAmt) {
        this.cashPayAmt = cashPayAmt;
    }

    public void setCashStatus(int cashStatus) {
        this.cashStatus = cashStatus;
    }

    public void setCashStatusMsg(String cashStatusMsg) {
        this.cashStatusMsg = cashStatusMsg;
    }

    public void setCashTaxAmt(int cashTaxAmt) {
        this.cashTaxAmt = cashTaxAmt;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setSettleBankCardNo(String settleBankCardNo) {
        this.settleBankCardNo = settleBankCardNo;
    }

    public void setSettleBankName(String settleBankName) {
        this.settleBankName = settleBankName;
    }
}
