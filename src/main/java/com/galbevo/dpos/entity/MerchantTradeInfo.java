/*
 * Read-only holder of merchant trade figures: there are no setters or constructor logic, getters
 * return the stored values unchanged, and no total is computed here. The old, new and vip groups
 * each repeat the same five non-QR fields and one QR field, so a figure for another group has the
 * same name with the prefix swapped.
 */
package com.galbevo.dpos.entity;

/**
 * Merchant trade figures split by old, new and vip merchants, QR and non-QR, and credit, debit
 * and debit cap. Amounts are in cents.
 */
public class MerchantTradeInfo {

    /**
     * 老商户非扫码交易额
     */
    private long oldNonQrTradeAmt;
    /**
     * Credit, debit and debit-cap amounts for the same old-merchant non-QR group; no code here
     * relates them to oldNonQrTradeAmt or checks their sum.
     */
    private long oldNonQrCreditTradeAmt;
    private long oldNonQrDebitTradeAmt;
    private long oldNonQrDebitCapTradeAmt;
    /**
     * A count of trades, not an amount, so it is an int and not in cents.
     */
    private int oldNonQrDebitCapTradeNum;
    /**
     * 老商户扫码交易额
     */
    private long oldQrTradeAmt;
    /**
     * 新商户非扫码交易额
     */
    private long newNonQrTradeAmt;
    /**
     * Same breakdown as the old-merchant fields above, for new merchants.
     */
    private long newNonQrCreditTradeAmt;
    private long newNonQrDebitTradeAmt;
    private long newNonQrDebitCapTradeAmt;
    private int newNonQrDebitCapTradeNum;
    /**
     * 新商户扫码交易额
     */
    private long newQrTradeAmt;
    /**
     * VIP商户非扫码交易额
     */
    private long vipNonQrTradeAmt;
    /**
     * Same breakdown again, for vip merchants.
     */
    private long vipNonQrCreditTradeAmt;
    private long vipNonQrDebitTradeAmt;
    private long vipNonQrDebitCapTradeAmt;
    /**
     * Unlike its old and new counterparts, this count is a long, and its getter returns a long
     * too.
     */
    private long vipNonQrDebitCapTradeNum;
    /**
     * VIP商户扫码交易额
     */
    private long vipQrTradeAmt;

    public long getOldNonQrTradeAmt() {
        return oldNonQrTradeAmt;
    }

    public long getOldNonQrCreditTradeAmt() {
        return oldNonQrCreditTradeAmt;
    }

    public long getOldNonQrDebitTradeAmt() {
        return oldNonQrDebitTradeAmt;
    }

    public long getOldNonQrDebitCapTradeAmt() {
        return oldNonQrDebitCapTradeAmt;
    }

    public int getOldNonQrDebitCapTradeNum() {
        return oldNonQrDebitCapTradeNum;
    }

    public long getOldQrTradeAmt() {
        return oldQrTradeAmt;
    }

    public long getNewNonQrTradeAmt() {
        return newNonQrTradeAmt;
    }

    public long getNewNonQrCreditTradeAmt() {
        return newNonQrCreditTradeAmt;
    }

    public long getNewNonQrDebitTradeAmt() {
        return newNonQrDebitTradeAmt;
    }

    public long getNewNonQrDebitCapTradeAmt() {
        return newNonQrDebitCapTradeAmt;
    }

    public int getNewNonQrDebitCapTradeNum() {
        return newNonQrDebitCapTradeNum;
    }

    public long getNewQrTradeAmt() {
        return newQrTradeAmt;
    }

    public long getVipNonQrTradeAmt() {
        return vipNonQrTradeAmt;
    }

    public long getVipNonQrCreditTradeAmt() {
        return vipNonQrCreditTradeAmt;
    }

    public long getVipNonQrDebitTradeAmt() {
        return vipNonQrDebitTradeAmt;
    }

    public long getVipNonQrDebitCapTradeAmt() {
        return vipNonQrDebitCapTradeAmt;
    }

    public long getVipNonQrDebitCapTradeNum() {
        return vipNonQrDebitCapTradeNum;
    }

    public long getVipQrTradeAmt() {
        return vipQrTradeAmt;
    }
}
