/*
 * Holds one set of trade totals for a partner code with date and month strings. Amounts are split
 * into QR and non-QR parts, with credit, debit and debit-cap variants, all held as long. Each
 * getter returns its field as last set; nothing is derived or checked, so tradeAmount is not
 * computed from the parts. nonQrDebitCapTradeNum is a count held as long.
 */
package com.galbevo.mpos.entity;

public class MerchantTradeInfo {
   private long nonQrCreditTradeAmt;
   private long nonQrDebitCapTradeAmt;
   /**
    * A count rather than an amount, though stored as long like the amounts.
    */
   private long nonQrDebitCapTradeNum;
   private long nonQrDebitTradeAmt;
   private long nonQrTradeAmt;
   private String partnerCode;
   private long qrCreditTradeAmt;
   private long qrDebitTradeAmt;
   private long qrTradeAmt;
   private long tradeAmount;
   private String tradeDate;
   private String tradeMonth;

   public long getNonQrCreditTradeAmt() {
      return this.nonQrCreditTradeAmt;
   }

   public long getNonQrDebitCapTradeAmt() {
      return this.nonQrDebitCapTradeAmt;
   }

   public long getNonQrDebitCapTradeNum() {
      return this.nonQrDebitCapTradeNum;
   }

   public long getNonQrDebitTradeAmt() {
      return this.nonQrDebitTradeAmt;
   }

   public long getNonQrTradeAmt() {
      return this.nonQrTradeAmt;
   }

   public String getPartnerCode() {
      return this.partnerCode;
   }

   public long getQrCreditTradeAmt() {
      return this.qrCreditTradeAmt;
   }

   public long getQrDebitTradeAmt() {
      return this.qrDebitTradeAmt;
   }

   public long getQrTradeAmt() {
      return this.qrTradeAmt;
   }

   public long getTradeAmount() {
      return this.tradeAmount;
   }

   public String getTradeDate() {
      return this.tradeDate;
   }

   public String getTradeMonth() {
      return this.tradeMonth;
   }

   public void setNonQrCreditTradeAmt(long nonQrCreditTradeAmt) {
      this.nonQrCreditTradeAmt = nonQrCreditTradeAmt;
   }

   public void setNonQrDebitCapTradeAmt(long nonQrDebitCapTradeAmt) {
      this.nonQrDebitCapTradeAmt = nonQrDebitCapTradeAmt;
   }

   /**
    * Takes an int and widens it, so a count outside the int range has to be narrowed by the caller
    * before it can be set here.
    */
   public void setNonQrDebitCapTradeNum(int nonQrDebitCapTradeNum) {
      this.nonQrDebitCapTradeNum = (long)nonQrDebitCapTradeNum;
   }

   public void setNonQrDebitTradeAmt(long nonQrDebitTradeAmt) {
      this.nonQrDebitTradeAmt = nonQrDebitTradeAmt;
   }

   /**
    * Takes an int while the getter returns long; a value such as 3000000000 cannot be passed in
    * without the caller narrowing it first.
    */
   public void setNonQrTradeAmt(int nonQrTradeAmt) {
      this.nonQrTradeAmt = (long)nonQrTradeAmt;
   }

   public void setPartnerCode(String partnerCode) {
      this.partnerCode = partnerCode;
   }

   /**
    * Also takes an int and widens it, unlike the debit counterpart, which takes a long.
    */
   public void setQrCreditTradeAmt(int qrCreditTradeAmt) {
      this.qrCreditTradeAmt = (long)qrCreditTradeAmt;
   }

   public void setQrDebitTradeAmt(long qrDebitTradeAmt) {
      this.qrDebitTradeAmt = qrDebitTradeAmt;
   }

   public void setQrTradeAmt(long qrTradeAmt) {
      this.qrTradeAmt = qrTradeAmt;
   }

   /**
    * Stored as given; no check that it equals the sum of the QR and non-QR amounts.
    */
   public void setTradeAmount(long tradeAmount) {
      this.tradeAmount = tradeAmount;
   }

   public void setTradeDate(String tradeDate) {
      this.tradeDate = tradeDate;
   }

   public void setTradeMonth(String tradeMonth) {
      this.tradeMonth = tradeMonth;
   }
}
