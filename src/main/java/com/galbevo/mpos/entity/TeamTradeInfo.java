/*
 * Holds trade totals for a team under a partner code and month: card, credit, debit, debit-cap and
 * QR amounts as long, and a debit-cap count as int. The merchant count and lastDayDevMerNo are
 * kept as strings, so callers parse them if they need numbers. Fields are set and read directly,
 * with no derived values.
 */
package com.galbevo.mpos.entity;

public class TeamTradeInfo {
   private long cardTradeAmt;
   private long creditTradeAmount;
   private long debitCapTradeAmount;
   /**
    * A count held as int, unlike the long amounts.
    */
   private int debitCapTradeNum;
   private long debitTradeAmount;
   private String lastDayDevMerNo;
   /**
    * A string, so a numeric merchant count must be parsed by the caller.
    */
   private String merchantNum;
   private String partnerCode;
   private long qrTradeAmt;
   private long tradeAmount;
   private String tradeMonth;

   public long getCardTradeAmt() {
      return this.cardTradeAmt;
   }

   public long getCreditTradeAmount() {
      return this.creditTradeAmount;
   }

   public long getDebitCapTradeAmount() {
      return this.debitCapTradeAmount;
   }

   public int getDebitCapTradeNum() {
      return this.debitCapTradeNum;
   }

   public long getDebitTradeAmount() {
      return this.debitTradeAmount;
   }

   public String getLastDayDevMerNo() {
      return this.lastDayDevMerNo;
   }

   public String getMerchantNum() {
      return this.merchantNum;
   }

   public String getPartnerCode() {
      return this.partnerCode;
   }

   public long getQrTradeAmt() {
      return this.qrTradeAmt;
   }

   public long getTradeAmount() {
      return this.tradeAmount;
   }

   public String getTradeMonth() {
      return this.tradeMonth;
   }

   public void setCardTradeAmt(long cardTradeAmt) {
      this.cardTradeAmt = cardTradeAmt;
   }

   /**
    * With an int argument Java picks this overload and widens it; a long argument picks the next
    * one. Both store the same field.
    */
   public void setCreditTradeAmount(int creditTradeAmount) {
      this.creditTradeAmount = (long)creditTradeAmount;
   }

   public void setCreditTradeAmount(long creditTradeAmount) {
      this.creditTradeAmount = creditTradeAmount;
   }

   public void setDebitCapTradeAmount(long debitCapTradeAmount) {
      this.debitCapTradeAmount = debitCapTradeAmount;
   }

   public void setDebitCapTradeNum(int debitCapTradeNum) {
      this.debitCapTradeNum = debitCapTradeNum;
   }

   public void setDebitTradeAmount(long debitTradeAmount) {
      this.debitTradeAmount = debitTradeAmount;
   }

   public void setLastDayDevMerNo(String lastDayDevMerNo) {
      this.lastDayDevMerNo = lastDayDevMerNo;
   }

   public void setMerchantNum(String merchantNum) {
      this.merchantNum = merchantNum;
   }

   public void setPartnerCode(String partnerCode) {
      this.partnerCode = partnerCode;
   }

   public void setQrTradeAmt(long qrTradeAmt) {
      this.qrTradeAmt = qrTradeAmt;
   }

   public void setTradeAmount(long tradeAmount) {
      this.tradeAmount = tradeAmount;
   }

   public void setTradeMonth(String tradeMonth) {
      this.tradeMonth = tradeMonth;
   }
}
