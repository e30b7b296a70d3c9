/*
 * Holds one row of trade totals for a partner code: card, credit, debit, debit-cap and QR amounts
 * as long, and a debit-cap count as int. Both a date and a month string are kept. Every setter
 * takes its field's own type, so values are stored without widening, and nothing is derived or
 * checked.
 */
package com.galbevo.mpos.entity;

public class TradeListBean {
   private long cardTradeAmt;
   private long creditTradeAmount;
   private long debitCapTradeAmount;
   /**
    * A count held as int, unlike the long amounts.
    */
   private int debitCapTradeNum;
   private long debitTradeAmount;
   private String partnerCode;
   private long qrTradeAmt;
   private long tradeAmount;
   /**
    * Kept apart from tradeMonth with no check that the two agree; either may be null.
    */
   private String tradeDate;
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

   public String getPartnerCode() {
      return this.partnerCode;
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

   public void setCardTradeAmt(long cardTradeAmt) {
      this.cardTradeAmt = cardTradeAmt;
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

   public void setPartnerCode(String partnerCode) {
      this.partnerCode = partnerCode;
   }

   public void setQrTradeAmt(long qrTradeAmt) {
      this.qrTradeAmt = qrTradeAmt;
   }

   /**
    * Stored as given, not computed from the card, credit, debit or QR amounts.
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
