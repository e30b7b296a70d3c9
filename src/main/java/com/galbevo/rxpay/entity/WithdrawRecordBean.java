/*
 * Holds the summary of one withdrawal order. Its seven fields have the same names and types as the
 * matching fields of WithdrawDetailBean, which also has fee, tax, paid amount, pay time and
 * failure message. The two classes share no base type, so moving data between them means copying
 * field by field.
 */
package com.galbevo.rxpay.entity;

public class WithdrawRecordBean {
    private String applyTime;
    /**
     * int amount that stays 0 until set, the same value an explicit zero would give.
     */
    private int cashApplyAmt;
    private String cashOrderNo;
    /**
     * int status code with cashStatusMsg as its separate text; nothing here keeps the two
     * consistent.
     */
    private int cashStatus;
    private String cashStatusMsg;
    private String settleBankCardNo;
    private String settleBankName;

    public String getApplyTime() {
        return applyTime;
    }

    public int getCashApplyAmt() {
        return cashApplyAmt;
    }

    public String getCashOrderNo() {
        return cashOrderNo;
    }

    public int getCashStatus() {
        return cashStatus;
    }

    public String getCashStatusMsg() {
        return cashStatusMsg;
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

    public void setCashOrderNo(String cashOrderNo) {
        this.cashOrderNo = cashOrderNo;
    }

    public void setCashStatus(int cashStatus) {
        this.cashStatus = cashStatus;
    }

    public void setCashStatusMsg(String cashStatusMsg) {
        this.cashStatusMsg = cashStatusMsg;
    }

    public void setSettleBankCardNo(String settleBankCardNo) {
        this.settleBankCardNo = settleBankCardNo;
    }

    public void setSettleBankName(String settleBankName) {
        this.settleBankName = settleBankName;
    }
}
